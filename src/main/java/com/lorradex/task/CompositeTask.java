/*
 * Tries sub-tasks chosen from the host's navigator list until one succeeds. run() turns each
 * navigator's type into a concrete task, copies this task's settings and data into it and runs it.
 * The first successful result is returned; otherwise run() returns a failed Result. setData and
 * toJson are forwarded to whichever sub-task run() left in currentTask.
 */
package com.lorradex.task;

import android.app.Activity;

import com.lorradex.model.Navigator;
import com.lorradex.model.NavigatorStore;
import com.lorradex.model.TaskHost;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@com.lorradex.meta.ClassMeta(data = {0, 1, 215, 75})
public class CompositeTask extends com.lorradex.task.BaseTask {
    // Holds the sub-task for the navigator last handled by run(), or null if its type was unknown.
    // setData() and toJson() act on it. It stays null
    // until a navigator of a known type is seen.
    public com.lorradex.task.BaseTask currentTask;

    public CompositeTask(Activity ba, TaskHost listener) {
        super(ba, listener);
    }

    @Override
    public com.lorradex.task.Task.Result run(TaskTip tip) {
        // 获取任务列表
        ArrayList<Navigator> navigatorList = NavigatorStore.getNavigators(host);
        // A missing list and an empty list both end in the same failed Result(false, 0, "").
        if (navigatorList == null) {
            return new com.lorradex.task.Task.Result(false, 0, "");
        }

        // 循环执行子任务
        for (Navigator navigator: navigatorList) {
            // 按类型创建子任务
            switch (navigator.getType()) {
                // Types 1 to 6 each map to one task class; any other type leaves currentTask null,
                // and that navigator is skipped.
                case 1:
                    currentTask = new AdsTask(activity, host, navigator);
                    break;
                case 2:
                    currentTask = new SignTask(activity, host, navigator);
                    break;
                case 3:
                    currentTask = new LotteryTask(activity, host, navigator);
                    break;
                case 4:
                    currentTask = new AlertTask(activity, host, navigator);
                    break;
                case 5:
                    currentTask = new DialogTask(activity, host, navigator);
                    break;
                case 6:
                    currentTask = new TipsTask(activity, host, navigator);
                    break;
                default:
                    currentTask = null;
                    break;
            }

            if (currentTask == null) {
                continue;
            }

            // The sub-task gets this task's settings before it runs, so it acts with the
            // composite's id, position, callback and data.
            currentTask.setTaskId(taskId);
            currentTask.setTaskData(taskData);
            currentTask.setPosition(position);
            currentTask.setExtras(extras);
            currentTask.setTitle(title);
            currentTask.setCallback(callback);
            currentTask.setRewardEnabled(rewardEnabled);
            currentTask.setNeedClick(needClick);
            currentTask.setConfig(config);
            currentTask.setData(getData());
            // 执行任务
            com.lorradex.task.Task.Result res = currentTask.run(tip);
            // A failed result moves on to the next navigator, and currentTask keeps the last task
            // tried.
            if (res.isSuccess()) {
                return res;
            }
        }
        return new com.lorradex.task.Task.Result(false, 0, "");
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        // super.setData runs even when no sub-task exists yet; run() later passes getData() to
        // each sub-task it creates.
        if (currentTask == null) {
            return;
        }
        currentTask.setData(data);
    }

    @Override
    public String toJson() {
        if (currentTask == null) {
            return null;
        }
        String json = currentTask.toJson();
        try {
            // The sub-task's JSON gets an is_need_click field. If that JSON cannot be parsed as an
            // object, the exception is swallowed and the sub-task's string is returned unchanged.
            JSONObject obj = new JSONObject(json);
            obj.put("is_need_click", needClick);
            json = obj.toString();
        } catch (JSONException e) {
        }
        return json;
    }

}
