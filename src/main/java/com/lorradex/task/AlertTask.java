/*
 * Task of type 4, the value CompositeTask maps to AlertTask; run() hands off to runDefault, and
 * toJson reports a fixed alert title.
 */
package com.lorradex.task;

import android.app.Activity;

import com.lorradex.log.ErrorLogger;
import com.lorradex.model.Navigator;
import com.lorradex.model.TaskHost;

import org.json.JSONException;
import org.json.JSONObject;

/*
alert类型返回数据
{
  "alert_title":"参与互动可以领取福利"
}
*/

@com.lorradex.meta.ClassMeta(data = {0, 1, 215, 73})
public class AlertTask extends com.lorradex.task.BaseTask {

    public AlertTask(Activity ba, TaskHost listener, Navigator navigator) {
        super(ba, listener, navigator);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public boolean isRewardEnabled() {
        return rewardEnabled;
    }

    @Override
    public com.lorradex.task.Task.Result run(TaskTip tip) {
        return runDefault(tip);
    }

    @Override
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            // The title is a constant, so every call yields the same JSON; a JSONException is
            // logged and the object built so far is still returned.
            obj.put("alert_title", "参与互动可以领取福利");
        }catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return obj.toString();
    }
}
