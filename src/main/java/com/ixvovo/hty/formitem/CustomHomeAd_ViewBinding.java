/*
 * Binds the root layout, page counters and pager of a CustomHomeAd and wires the previous and next
 * buttons to its click handlers; unbind detaches all of these again.
 */
package com.ixvovo.hty.formitem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hty.app.R;

public class CustomHomeAd_ViewBinding implements Unbinder {
    private CustomHomeAd target;

    /**
     * The button views are kept only so that unbind can remove their listeners.
     */
    private View previousView;
    private View nextView;

    public CustomHomeAd_ViewBinding(CustomHomeAd target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
        target.mTotalPageNumber = Utils.findRequiredViewAsType(source, R.id.page_number_total, "field 'mTotalPageNumber'", TextView.class);
        target.mPageNumber = Utils.findRequiredViewAsType(source, R.id.page_number, "field 'mPageNumber'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ad_pager, "field 'mViewPager'", ViewPager.class);

        this.previousView = Utils.findRequiredView(source, R.id.btn_previous, "method 'onPreviousClick'");
        this.previousView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onPreviousClick();
                    }
                }
        );

        this.nextView = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
        this.nextView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onNextClick();
                    }
                }
        );
    }

    @Override
    public void unbind() {
        CustomHomeAd target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootView = null;
        target.mTotalPageNumber = null;
        target.mPageNumber = null;
        target.mViewPager = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the released target.
        this.previousView.setOnClickListener(null);
        this.previousView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
    }
}
