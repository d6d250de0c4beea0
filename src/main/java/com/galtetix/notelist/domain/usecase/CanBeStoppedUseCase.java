/*
 * Use case marked @Deprecated whose execute does nothing. As a lifecycle observer, when its owner
 * stops it reports an error through the use case callback, but only if request values have been
 * set. DownloadResult wraps a Resource of DownloadState as its response value.
 */
package com.galtetix.notelist.domain.usecase;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.resource.Resource;
import usecase.UseCase;

import com.galtetix.notelist.data.bean.DownloadState;

@Deprecated
public class CanBeStoppedUseCase extends UseCase<CanBeStoppedUseCase.RequestValues, CanBeStoppedUseCase.DownloadResult> implements DefaultLifecycleObserver {

    @Override
    public void execute(RequestValues requestValues) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // A use case that never received request values stops silently.
        if (getRequestValues() != null) {
            getUseCaseCallback().onError();
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
    }

    public static final class DownloadResult implements UseCase.ResponseValue {
        public final Resource<DownloadState> dataResult;

        public DownloadResult(Resource<DownloadState> dataResult) {
            this.dataResult = dataResult;

        }

        public Resource<DownloadState> getDataResult() {
            return dataResult;
        }
    }
}
