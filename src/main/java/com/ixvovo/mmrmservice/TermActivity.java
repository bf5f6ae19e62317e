/*
 * Shows one term, parsed from JSON in an intent extra. A caller that passes read type 121 also
 * gets an agree button, which finishes with RESULT_OK.
 */
package com.ixvovo.mmrmservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmtermapi.model.TermBean;

/**
 * One term (extra "term_term", the term as JSON): its title and content. Opened from registration
 * (extra "term_read_type" 121) it offers "I agree", which answers RESULT_OK.
 */
public class TermActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.service_activity_term;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The term_term extra must be present: Gson returns null for a null string, and the next
        // line would then fail.
        TermBean term = new Gson().fromJson(getIntent().getStringExtra("term_term"), TermBean.class);
        setNavTitleText(term.getTitle());
        ((TextView) findViewById(R.id.term_content)).setText(term.getContent());
        // Any other read type, or none (default 0), leaves the agree button as the layout sets it.
        if (getIntent().getIntExtra("term_read_type", 0) == 121) {
            View agree = findViewById(R.id.term_b_agree);
            agree.setVisibility(View.VISIBLE);
            agree.setOnClickListener(view -> {
                // Leaving by Back sets no result, so the caller gets RESULT_CANCELED and can tell
                // that agreement was not given.
                setResult(Activity.RESULT_OK);
                finish();
            });
        }
    }
}
