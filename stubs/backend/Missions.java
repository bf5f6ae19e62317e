/*
 * Stand-in for the platform's point kinds and missions: point/point_information and
 * point/external_point_information (seed "points" / "external_points"; no ids asks for all),
 * mission/search_mission (the missions running now), mission/mission_information,
 * mission/milestone_information, mission/task_information (seed "missions", "milestones", "tasks";
 * by task_ids, or with query "task_type" the tasks of that type; milestone rewards and tasks carry
 * reward_info worked out from their "coupon_ids" and "point_rewards"),
 * mission/my_mission_information (the member's progress, worked out from the seeded task progress
 * in "my_missions") and mission/my_reward_redeem_status (a milestone's rewards: "redeemed" once in
 * the member's redeemed_rewards, else "available" when reached, else "not_reached").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Missions {

    private Missions() {
    }

    static void register(BackendStandIn backend) {
        backend.route("point/point_information", Signing.signed((b, r) -> byIds(b, "points", "point_id", ids(r, "point_ids"), true)));
        backend.route("point/external_point_information", Signing.signed((b, r) -> byIds(b, "external_points", "point_id", ids(r, "point_ids"), true)));
        backend.route("mission/mission_information", Signing.signed((b, r) -> byIds(b, "missions", "mission_id", ids(r, "mission_ids"), false)));
        backend.route("mission/milestone_information", Signing.signed((b, r) -> withRewardInfo(byIds(b, "milestones", "milestone_id", ids(r, "milestone_ids"), false))));
        backend.route("mission/task_information", Signing.signed((b, r) -> withRewardInfo("task_type".equals(Signing.str(r.getAsJsonObject("params"), "query"))
                ? ofType(b, Signing.str(r.getAsJsonObject("params"), "task_type")) : byIds(b, "tasks", "task_id", ids(r, "task_ids"), false))));
        backend.route("mission/search_mission", Signing.signed((b, r) -> running(b)));
        backend.route("mission/my_mission_information", Signing.signed(Missions::myMissions));
        backend.route("mission/my_reward_redeem_status", Signing.signed(Missions::redeemStatus));
    }

    private static JsonArray ids(JsonObject request, String name) {
        JsonObject params = request.getAsJsonObject("params");
        return params.has(name) ? params.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonArray list(BackendStandIn backend, String key) {
        return backend.data().has(key) ? backend.data().getAsJsonArray(key) : new JsonArray();
    }

    /** The entries with the asked ids, in the asked order; all of them when none are asked and allWhenEmpty. */
    private static JsonArray byIds(BackendStandIn backend, String key, String idName, JsonArray ids, boolean allWhenEmpty) {
        if (ids.size() == 0 && allWhenEmpty) {
            return list(backend, key);
        }
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject e = Coupons.find(backend, key, idName, id.getAsInt());
            if (e != null) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonArray ofType(BackendStandIn backend, String type) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list(backend, "tasks")) {
            if (type.equals(Signing.str(e.getAsJsonObject(), "task_type"))) {
                found.add(e);
            }
        }
        return found;
    }

    /** Copies of the entries (and of their milestone_rewards) with reward_info: obtain_coupons (one each) and obtain_points. */
    private static JsonArray withRewardInfo(JsonArray entries) {
        JsonArray copies = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            if (copy.has("milestone_rewards")) {
                copy.add("milestone_rewards", withRewardInfo(copy.getAsJsonArray("milestone_rewards")));
            }
            JsonObject info = new JsonObject();
            JsonArray coupons = new JsonArray();
            for (JsonElement id : copy.has("coupon_ids") ? copy.getAsJsonArray("coupon_ids") : new JsonArray()) {
                JsonObject coupon = new JsonObject();
                coupon.add("coupon_id", id);
                coupon.addProperty("amount", 1);
                coupons.add(coupon);
            }
            info.add("obtain_coupons", coupons);
            info.add("obtain_points", copy.has("point_rewards") ? copy.getAsJsonArray("point_rewards") : new JsonArray());
            copy.add("reward_info", info);
            copies.add(copy);
        }
        return copies;
    }

    private static JsonArray running(BackendStandIn backend) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonArray found = new JsonArray();
        for (JsonElement e : list(backend, "missions")) {
            JsonObject m = e.getAsJsonObject();
            if (Signing.str(m, "start_datetime").compareTo(now) <= 0 && now.compareTo(Signing.str(m, "end_datetime")) <= 0) {
                found.add(m);
            }
        }
        return found;
    }

    private static JsonObject mine(BackendStandIn backend, JsonObject member, int missionId) {
        for (JsonElement e : list(backend, "my_missions")) {
            JsonObject m = e.getAsJsonObject();
            if (Signing.str(m, "C_NO").equals(Signing.str(member, "C_NO")) && m.get("mission_id").getAsInt() == missionId) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject progress(JsonObject mine, int taskId) {
        if (mine != null) {
            for (JsonElement e : mine.getAsJsonArray("progress")) {
                if (e.getAsJsonObject().get("task_id").getAsInt() == taskId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Per asked mission the member has progress in: each milestone's completed task count (sum of
     * its tasks' completions, at most its task amount) and task progress, the milestone in progress
     * (the first not yet reached, else the last) and the mission's totals.
     */
    private static JsonArray myMissions(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = Coupons.member(backend, request);
        JsonArray answer = new JsonArray();
        for (JsonElement id : ids(request, "mission_ids")) {
            JsonObject mission = Coupons.find(backend, "missions", "mission_id", id.getAsInt());
            JsonObject mine = mission == null ? null : mine(backend, member, id.getAsInt());
            if (mine == null) {
                continue;
            }
            JsonObject result = new JsonObject();
            result.addProperty("mission_id", id.getAsInt());
            JsonArray milestones = new JsonArray();
            int amount = 0, count = 0, progressAmount = 0, progressCount = 0, current = 0;
            java.util.Set<Integer> counted = new java.util.HashSet<>();
            for (JsonElement s : mission.getAsJsonArray("milestone_summary_info")) {
                int milestoneId = s.getAsJsonObject().get("milestone_id").getAsInt();
                int taskAmount = s.getAsJsonObject().get("task_amount").getAsInt();
                JsonObject milestone = Coupons.find(backend, "milestones", "milestone_id", milestoneId);
                JsonArray taskProgress = new JsonArray();
                int done = 0;
                for (JsonElement t : milestone.getAsJsonArray("tasks")) {
                    JsonObject p = progress(mine, t.getAsInt());
                    JsonObject task = Coupons.find(backend, "tasks", "task_id", t.getAsInt());
                    boolean first = counted.add(t.getAsInt());
                    if (first) {
                        progressAmount += Integer.parseInt(Signing.str(task, "max_progress_amount"));
                    }
                    if (p != null) {
                        taskProgress.add(p);
                        done += p.get("complete_count").getAsInt();
                        progressCount += first ? p.get("progress_amount").getAsInt() : 0;
                    }
                }
                done = Math.min(done, taskAmount);
                amount += taskAmount;
                count += done;
                if (current == 0 && done < taskAmount) {
                    current = milestoneId;
                }
                JsonObject task = new JsonObject();
                task.addProperty("complete_count", String.valueOf(done));
                task.add("progress", taskProgress);
                JsonObject my = new JsonObject();
                my.addProperty("milestone_id", milestoneId);
                my.add("task", task);
                milestones.add(my);
            }
            if (current == 0 && milestones.size() > 0) {
                current = milestones.get(milestones.size() - 1).getAsJsonObject().get("milestone_id").getAsInt();
            }
            result.add("milestones", milestones);
            result.addProperty("current_milestone_id", current);
            result.addProperty("mission_task_amount", amount);
            result.addProperty("mission_task_count", count);
            result.addProperty("mission_task_progress_amount", progressAmount);
            result.addProperty("mission_task_progress_count", progressCount);
            answer.add(result);
        }
        return answer;
    }

    private static JsonArray redeemStatus(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = Coupons.member(backend, request);
        JsonArray answer = new JsonArray();
        for (JsonElement id : ids(request, "ids")) {
            JsonObject milestone = Coupons.find(backend, "milestones", "milestone_id", id.getAsInt());
            if (milestone == null) {
                continue;
            }
            JsonObject mine = null;
            int done = 0;
            for (JsonElement m : list(backend, "missions")) {
                JsonObject candidate = mine(backend, member, m.getAsJsonObject().get("mission_id").getAsInt());
                if (candidate != null) {
                    for (JsonElement t : milestone.getAsJsonArray("tasks")) {
                        JsonObject p = progress(candidate, t.getAsInt());
                        if (p != null) {
                            mine = candidate;
                            done += p.get("complete_count").getAsInt();
                        }
                    }
                }
            }
            JsonArray statuses = new JsonArray();
            for (JsonElement r : milestone.getAsJsonArray("milestone_rewards")) {
                JsonObject reward = r.getAsJsonObject();
                int rewardId = reward.get("milestone_reward_id").getAsInt();
                boolean redeemed = mine != null && mine.has("redeemed_rewards") && mine.getAsJsonArray("redeemed_rewards").contains(reward.get("milestone_reward_id"));
                JsonObject status = new JsonObject();
                status.addProperty("reward_id", rewardId);
                status.addProperty("reward_redeem_status", redeemed ? "redeemed"
                        : done >= Integer.parseInt(Signing.str(reward, "complete_count")) ? "available" : "not_reached");
                statuses.add(status);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id.getAsInt());
            entry.add("my_reward_redeem_status", statuses);
            answer.add(entry);
        }
        return answer;
    }
}
