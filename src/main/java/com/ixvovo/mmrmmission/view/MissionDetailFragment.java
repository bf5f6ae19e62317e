/*
 * Builds the detail tab as a column of plain text lines. It reads the mission back from its JSON
 * argument, then adds lines in a fixed order: overall progress, one line per milestone overview,
 * the milestone in progress with its description and tasks, and one tappable line per reward.
 * Every line goes through add, which appends a padded TextView to mission_content. Only the reward
 * lines keep the returned view, so they can get a click. Nothing is fetched here, so the tab shows
 * exactly what the argument held when the fragment was made.
 */
package com.ixvovo.mmrmmission.view;

import android.content.Intent;
import android.os.Bundle;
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
import com.ixvovo.mmrmmission.model.local.MissionDetailData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneOverviewData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneProgressData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneTaskData;

/**
 * The detail tab (mission_router_fragment_mission_detail): the mission's progress, each milestone
 * (after the one before it) with the member's state, the milestone in progress with its tasks and
 * the member's progress in each, and its rewards in words (a tap opens the reward,
 * MissionProgressRewardActivity). Argument mission_detail_mission_information: the
 * MissionDetailData as JSON.
 */
public class MissionDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mission_list_container, container, false);
        LinearLayout content = view.findViewById(R.id.mission_content);
        // Gson gives null for a null JSON string, so a missing Bundle and a missing key both end
        // in the early return with an empty list.
        MissionDetailData data = getArguments() == null ? null
                : new Gson().fromJson(getArguments().getString("mission_detail_mission_information"), MissionDetailData.class);
        if (data == null) {
            return view;
        }
        add(content, getString(R.string.missiondetail_missionprogress, data.getMissionTaskCompleteCount(), data.getMissionTaskAmount()));
        if (data.getMilestoneOverviewData() != null) {
            for (MissionDetailMilestoneOverviewData overview : data.getMilestoneOverviewData()) {
                // Putting the constant first keeps a null status from throwing. Any value other
                // than "finished" or "in_progress", including null, reads as not started.
                String state = getString("finished".equals(overview.getStatus()) ? R.string.missiondetail_milestonefinished
                        : "in_progress".equals(overview.getStatus()) ? R.string.missiondetail_milestoneinprogress : R.string.missiondetail_milestonenotstarted);
                // A null previous title marks a milestone with nothing before it, which gets the
                // shorter text without the "after" part.
                add(content, overview.getPreviousTitle() == null ? getString(R.string.missiondetail_milestone, overview.getMilestoneTitle(), state)
                        : getString(R.string.missiondetail_milestoneafter, overview.getMilestoneTitle(), overview.getPreviousTitle(), state));
            }
        }
        MissionDetailMilestoneData milestone = data.getMilestoneData();
        if (milestone != null) {
            add(content, getString(R.string.missiondetail_milestoneprogress, milestone.getMilestoneTitle(),
                    milestone.getMilestoneTaskProgressCount(), milestone.getMilestoneTaskCompleteAmount()));
            add(content, milestone.getMilestoneDescription());
            if (milestone.getMilestoneTasks() != null) {
                for (MissionDetailMilestoneTaskData task : milestone.getMilestoneTasks()) {
                    add(content, getString(R.string.missiondetail_taskprogress, task.getTaskTitle(), task.getTaskProgress(), task.getTaskComplete()));
                }
            }
        }
        if (data.getRewardProgressDataList() != null) {
            for (MissionDetailMilestoneProgressData reward : data.getRewardProgressDataList()) {
                // An explicit redeem status wins, and without one, completion decides. For
                // example, a null status with isComplete true gives "available". A non-null status
                // that is neither "redeemed" nor "available" falls through to the not-reached text
                // on the next line.
                String status = reward.getRedeemStatus() != null ? reward.getRedeemStatus() : reward.isComplete() ? "available" : "not_reached";
                int words = "redeemed".equals(status) ? R.string.missiondetail_rewardredeemed
                        : "available".equals(status) ? R.string.missiondetail_rewardavailable : R.string.missiondetail_rewardnotreached;
                TextView line = add(content, getString(R.string.missiondetail_reward, reward.getCompleteCount(), getString(words)));
                // Each listener captures its own reward, so every line opens the reward it shows,
                // together with the mission id and the id of the milestone read above.
                line.setOnClickListener(v -> startActivity(new Intent(getContext(), MissionProgressRewardActivity.class)
                        .putExtra("mission_progress_reward_mission_id", data.getMissionId())
                        .putExtra("mission_progress_reward_milestone_id", milestone.getMilestoneId())
                        .putExtra("mission_progress_reward_milestone_reward_id", reward.getMilestoneRewardId())));
            }
        }
        return view;
    }

    /**
     * Lines appear in the order of the calls. The line is returned so a caller can attach a click
     * to it.
     */
    private TextView add(LinearLayout content, String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setPadding(0, 8, 0, 8);
        content.addView(line);
        return line;
    }
}
