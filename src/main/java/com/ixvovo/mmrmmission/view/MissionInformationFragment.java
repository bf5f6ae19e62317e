/*
 * Builds the information tab the same way as the detail tab. It reads the mission from its JSON
 * argument and appends plain text lines for the title, the period, each meta entry as "key: value"
 * and the mission content turned from HTML into plain text. A missing argument leaves the list
 * empty.
 */
package com.ixvovo.mmrmmission.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ixvovo.mmrmmission.R;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;
import com.ixvovo.mmrmmission.model.local.MissionDetailData;

/**
 * The information tab (mission_router_fragment_mission_information): the mission's title,
 * period, meta and content. Argument mission_detail_mission_information: the MissionDetailData as JSON.
 */
public class MissionInformationFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mission_list_container, container, false);
        LinearLayout content = view.findViewById(R.id.mission_content);
        // Gson returns null for a null argument string, so a missing key takes the same early
        // return as a missing Bundle.
        MissionDetailData data = getArguments() == null ? null
                : new Gson().fromJson(getArguments().getString("mission_detail_mission_information"), MissionDetailData.class);
        if (data == null) {
            return view;
        }
        add(content, data.getMissionTitle());
        add(content, getString(R.string.missiondetail_period, data.getStartDatetime(), data.getEndDatetime()));
        if (data.getMeta() != null) {
            for (MissionInformationBean.MetaBean meta : data.getMeta()) {
                add(content, meta.getKey() + ": " + meta.getValue());
            }
        }
        if (data.getMissionContent() != null) {
            // Html.fromHtml drops the markup and turns block tags into line breaks, and trim
            // removes the breaks left at the ends. For example, "<p>Hi</p>" ends up as "Hi".
            add(content, Html.fromHtml(data.getMissionContent()).toString().trim());
        }
        return view;
    }

    /**
     * Returns nothing, since no line in this tab needs a click.
     */
    private void add(LinearLayout content, String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setPadding(0, 8, 0, 8);
        content.addView(line);
    }
}
