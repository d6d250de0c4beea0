/*
 * Fills a CategoryRefreshEvent with categories from the database and then delivers it. onHandle
 * queues the query on a single background thread, so refreshes run one at a time in arrival order.
 * The filled event is then sent from the main thread.
 */
package com.galtetix.notelist.domain.message;

import app.note.util.MainThreadUtil;

import event.CategoryRefreshEvent;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.pridelor.libbase.login.UserInfoManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.repository.CategoryRepository;

public class CategoryDataRefreshMessages extends MviDispatcher<CategoryRefreshEvent> {

    public static final String TAG = "CategoryDataRefreshMessages";
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onHandle(CategoryRefreshEvent result) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A logged-in user's openId selects that user's categories; when no one is logged
                // in, null is passed instead.
                result.categories = CategoryRepository.getInstance().getCategoryDao().getCategoriesByOpenId(UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null);
                MainThreadUtil.runOnMainThread(() -> {
                    postResult(result);
                });
            }

            private void postResult(CategoryRefreshEvent result) {
                sendResult(result);
            }
        });
    }
}
