/*
 * Requests Android runtime permissions through a headless PermissionFragment attached to the
 * activity and exposes the results as reactive streams. The public entry points wrap a single
 * PLACEHOLDER trigger in a Transformer. requestInternal merges that trigger with grantedOrEmpty
 * and, for each emission, calls requestEachImpl, which emits one Permission per requested name in
 * input order. Pending requests are shared through PublishSubjects stored in the fragment.
 * allGrantedTransformer and ensureTransformer collapse each round into a single Boolean or a
 * combined Permission.
 */
package permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import reactive.Result2;
import reactive.Transformer;
import reactive.Source;

import functions.Mapper;

import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    public static final String TAG = "RxPermissions";
    /**
     * Marker value used only to trigger a request round; the mapper in requestInternal ignores it.
     */
    public static final Object PLACEHOLDER = new Object();

    /**
     * Set once in the constructor; every check and request goes through this fragment.
     */
    public PermissionFragment fragment;

    public RxPermissions(@NonNull Activity activity) {
        fragment = findOrAddFragment(activity);
    }

    public final Source<Permission> requestInternal(Source<?> trigger, String... permissions){
        // Checked before any stream is built, so a bad call fails at once instead of emitting
        // nothing.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return mergeRequests(trigger, grantedOrEmpty(permissions))
                .flatMap(new Mapper<Object, Source<Permission>>() {

                    @Override
                    public Source<Permission> apply(Object o) throws Exception {
                        return RxPermissions.requestEachHelper(RxPermissions.this, permissions);
                    }
                });
    }

    /**
     * Emits PLACEHOLDER only if the fragment contains every permission; a single missing name
     * yields an empty source that adds nothing to the merge.
     */
    public final Source<?> grantedOrEmpty(String... permissions){
        for(String permission : permissions){
            if(!fragment.containsPermission(permission)){
                return Source.empty();
            }
        }
        return Source.just(PLACEHOLDER);
    }

    public Source<Boolean> shouldShowRationaleObservable(Activity activity, String... permissions){
        if(!isSupported()){
            return Source.just(false);
        }
        return Source.just(shouldShowRationale(activity, permissions));
    }

    public final Source<?> mergeRequests(Source<?> trigger, Source<?> others){
        // A null trigger still produces exactly one request round.
        if(trigger == null){
            return Source.just(PLACEHOLDER);
        }
        return Source.merge(trigger, others);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final boolean shouldShowRationale(Activity activity, String... permissions){
        // Returns true only if every permission not yet granted should show a rationale. For
        // example, [A granted, B with rationale] gives true, while any ungranted permission
        // without a rationale gives false; if all are granted, the result is true.
        for(String permission : permissions){
            if(isGranted(permission)){
                continue;
            }
            if(!activity.shouldShowRequestPermissionRationale(permission)){
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final Source<Permission> requestEachImpl(String... permissions){
        // Holds one source per permission in input order: granted and revoked names resolve
        // immediately, and the rest wait on a subject.
        List sources = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new ArrayList<>();
        for (String permission : permissions){
            fragment.log("Requesting permission " + permission);
            if(isGranted(permission)){
                sources.add(Source.just(new Permission(permission, true, false)));
                continue;
            }
            if(isRevoked(permission)){
                sources.add(Source.just(new Permission(permission, false, false)));
                continue;
            }
            // An existing subject means a request for this permission is already pending, so it is
            // reused rather than asked again; only names without one are sent to the system.
            PublishSubject<Permission> subject = fragment.getSubject(permission);
            if(subject == null){
                unrequestedPermissions.add(permission);
                subject = PublishSubject.create();
                fragment.setSubject(permission, subject);
            }
            sources.add(subject);
        }
        // All new names go out in one request, issued after every subject is registered so that
        // each result finds its subject.
        if(!unrequestedPermissions.isEmpty()){
            String[] unrequestedPermissionArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            requestFromFragment(unrequestedPermissionArray);
        }
        // concat keeps the results in the order the permissions were given.
        return Source.concat(Source.fromIterable(sources));
    }

    public final PermissionFragment findOrAddFragment(Activity activity){
        PermissionFragment fragment = findFragment(activity);
        boolean isNewInstance = fragment == null;
        if(isNewInstance){
            fragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            // commitAllowingStateLoss avoids an exception if the activity state is already saved,
            // and executePendingTransactions attaches the fragment at once so it can be found and
            // used right away.
            fragmentManager.beginTransaction()
                    .add(fragment, TAG)
                    .commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public void setLogging(boolean logging){
        fragment.setLogging(logging);
    }

    public boolean isGranted(String permission){
        return !isSupported() || fragment.isGranted(permission);
    }

    public boolean isRevoked(String permission){
        return isSupported() && fragment.isRevoked(permission);
    }

    /**
     * Always returns true, so isGranted and isRevoked defer entirely to the fragment.
     */
    public boolean isSupported(){
        return true;
    }

    public final PermissionFragment findFragment(Activity activity){
        return (PermissionFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestFromFragment(String[] permissions){
        fragment.log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
        fragment.requestPermissions(permissions);
    }

    public void onRequestPermissionsResult(String permissions[], int[] grantResults){
        // Passes a fresh all-false array sized to the permissions.
        fragment.onRequestPermissionsResult(permissions, grantResults, new boolean[permissions.length]);
    }

    public <T> Transformer<T, Boolean> allGrantedTransformer(final String... permissions){
        return new Transformer<T, Boolean>() {
            @Override
            public Result2<Boolean> apply(Source<T> tObservable) {
                // buffer groups one result per permission into a list per request round; for
                // example, two permissions with results [granted, denied] give false.
                return requestHelper(RxPermissions.this, tObservable, permissions)
                        .buffer(permissions.length)
                        .flatMap(new Mapper<List<Permission>, Result2<Boolean>>() {
                            @Override
                            public Result2<Boolean> apply(List<Permission> permissions) throws Exception {
                                if(permissions.isEmpty()){
                                    return Source.empty();
                                }
                                for (Permission permission : permissions){
                                    if(!permission.granted){
                                        return Source.just(false);
                                    }
                                }
                                return Source.just(true);
                            }
                        });
            }
        };
    }

    public <T> Transformer<T, Permission> eachTransformer(final String... permissions){
        return new Transformer<T, Permission>() {
            @Override
            public Result2<Permission> apply(Source<T> tObservable) {
                return requestHelper(RxPermissions.this, tObservable, permissions);
            }
        };
    }

    public <T> Transformer<T, Permission> ensureTransformer(final String... permissions){
        return new Transformer<T, Permission>() {
            @Override
            public Result2<Permission> apply(Source<T> source) {
                return requestHelper(RxPermissions.this, source, permissions)
                        .buffer(permissions.length)
                        .flatMap(new Mapper<List<Permission>, Result2<Permission>>() {
                            @Override
                            public Result2<Permission> apply(List<Permission> permissions) throws Exception {
                                if(permissions.isEmpty()){
                                    return Source.empty();
                                }
                                // Folds the round's results into one combined Permission.
                                return Source.just(new Permission(permissions));
                            }
                        });
            }
        };
    }

    public Source<Permission> ensure(String... permissions){
        // The single PLACEHOLDER is the trigger for the composed request.
        return Source.just(PLACEHOLDER).compose(ensureTransformer(permissions));
    }

    public Source<Permission> requestEach(String... permissions){
        return Source.just(PLACEHOLDER).compose(eachTransformer(permissions));
    }

    public Source<Boolean> areAllGranted(String... permissions) {
        return Source.just(PLACEHOLDER).compose(allGrantedTransformer(permissions));
    }

    /**
     * Raw-typed static bridges that let the anonymous transformer and mapper classes call the
     * instance methods.
     */
    public static Source requestHelper(RxPermissions context, Source trigger, String[] permissions){
        return context.requestInternal(trigger, permissions);
    }

    public static Source requestEachHelper(RxPermissions context, String[] permissions){
        return context.requestEachImpl(permissions);
    }
}
