/*
 * Caches the library info list in a mutable result: loadLibraries fills it from the network data
 * source, and getLibraries hands out the same holder read-only for observers.
 */
package com.galtetix.notelist.domain.request;

import android.annotation.SuppressLint;

import app.data.repository.NetworkDataSource;
import app.resource.Resource;

import com.kunminx.architecture.domain.message.MutableResult;
import com.kunminx.architecture.domain.message.Result;
import com.kunminx.architecture.domain.request.Requester;
import com.galtetix.notelist.data.bean.LibraryInfo;

import java.util.List;

public class InfoRequester extends Requester {

    public final MutableResult<Resource<List<LibraryInfo>>> libraries = new MutableResult<>();

    @SuppressLint("CheckResult")
    public void loadLibraries() {
        // Fetching is skipped once any Resource value has arrived; a call made before the first
        // emission still starts another fetch.
        if (libraries.getValue() == null) {
            NetworkDataSource.getInstance()
                    .getLibraries()
                    .subscribe(libraries::setValue);
        }
    }

    public Result<Resource<List<LibraryInfo>>> getLibraries() {
        return libraries;
    }
}
