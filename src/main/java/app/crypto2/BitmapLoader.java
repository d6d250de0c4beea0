/*
 * Decodes bitmaps from drawable resources, app assets, file paths, content uris and media entries.
 * Each is downsampled by a power of two so that no side goes much past a size limit, which by
 * default is the longer screen side. Decoded bitmaps can go into one process-wide LruCache on the
 * singleton from getInstance, keyed by path, asset path, resource name or uri string. Every cached
 * loader here goes through that singleton, not through its own instance's cache. On
 * OutOfMemoryError the loaders retry at half, then a quarter, of the limit. Higher-level methods
 * try a named drawable, a local file or uri, a material asset and finally a remote url through
 * Glide, and then return a bitmap, notify a Glide listener or fill an ImageView.
 */
package app.crypto2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.galtetix.notelist.App;
import com.galtetix.notelist.util.ScreenUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

import notes.easy.android.mynotes.models.MediaInfo;

public class BitmapLoader {

    /**
     * Sized in kilobytes, set up in init, so the limit and each entry's weight use the same unit.
     * Being public, other code can read or evict entries directly.
     */
    public LruCache<String, Bitmap> memoryCache ;
    /**
     * Only returned by getDefaultWidth; nothing else in this class reads or writes it.
     */
    public int defaultWidth=1080;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile BitmapLoader instance;

    /**
     * A null path returns null without touching the cache. A hit may already be recycled, so the
     * loaders here check isRecycled before using it.
     */
    public Bitmap getCachedPathBitmap(String path){
        if(path!=null){
            return  memoryCache.get(path);
        }
        return null;
    }

    /**
     * Keys by uri.toString(), the same form that cacheBitmapByUri and removeCachedUri use, so all
     * three must stay in step.
     */
    public Bitmap getCachedBitmap(Uri uri){
        if(uri!=null){
            return  memoryCache.get(uri.toString());
        }
        return null;
    }

    /**
     * A null key is ignored, but LruCache itself throws on a null value, so callers here only pass
     * bitmaps they have checked are non-null.
     */
    public void cacheBitmapByPath(String path,Bitmap bitmap){
        if(path!=null){
            memoryCache.put(path,bitmap);
        }
    }

    public void cacheBitmapByUri(Uri uri,Bitmap bitmap){
        if(uri!=null){
            memoryCache.put(uri.toString(),bitmap);
        }
    }

    /**
     * Only drops the cache's reference; the bitmap is not recycled here.
     */
    public void removeCachedPath(String path){
        if(path!=null){
            memoryCache.remove(path);
        }
    }


    public void removeCachedUri(Uri uri){
        if(uri!=null){
            memoryCache.remove(uri.toString());
        }
    }

    /**
     * Each construction builds a new, empty cache; getInstance keeps one shared instance for the
     * process.
     */
    public BitmapLoader(){
        init();
    }

    /**
     * Example: a 256 MB heap gives maxMemory 262144 KB and a cache of 26214 KB. One 1080x1920
     * ARGB_8888 bitmap weighs 8100 KB, so about three fit before the least recently used entries
     * are evicted.
     */
    private void init(){
        // 获取应用程序最大可用内存
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 设置图片缓存大小为程序最大可用内存的1/10
        int cacheSize = maxMemory / 10;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            // Weighs in KB to match cacheSize. Because of integer division, a bitmap under 1 KB
            // weighs 0.
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // 重写此方法来衡量每张图片的大小，默认返回图片数量。
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void release(){

    }

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from building two instances.
     */
    public static BitmapLoader getInstance(){
        if(instance==null){
            synchronized (BitmapLoader.class){
                if(instance==null){
                    instance=new BitmapLoader();
                }
            }
        }
        return instance;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    /**
     * Reads the asset through the cache, limited to the longer screen side, and stores the result
     * under the asset path.
     */
    public Bitmap loadBitmap(Context ctx, String path) {
        return loadAssetBitmapCached(ctx,path,true);
    }

    /**
     * Order: drawable resource by name, then the given file, then a webp and then a png material
     * asset. A resource that is not a BitmapDrawable, for example a vector, yields null instead of
     * falling through to the file.
     */
    public Bitmap loadResourceOrFile(Context ctx,String faceAssetPath,File facePath){
        int resId = ctx.getResources().getIdentifier(faceAssetPath, "drawable",
                ctx.getPackageName());
        if(resId!=0){
            Drawable drawable=ContextCompat.getDrawable(ctx,resId);
            return drawable instanceof BitmapDrawable ?((BitmapDrawable) drawable).getBitmap():null;
        }
        if(facePath!=null&&facePath.exists()){
            return loadFilePathBitmap(ctx,facePath.getAbsolutePath(),true);
        }
        if(AssetChecker.getInstance().isMaterialAsset(faceAssetPath+".webp")){
            return loadBitmap(ctx, "material"+File.separator+faceAssetPath+".webp");
        }else if (AssetChecker.getInstance().isMaterialAsset(faceAssetPath+".png")){
            return loadBitmap(ctx, "material"+File.separator+faceAssetPath+".png");
        }
        return null;
    }

    /**
     * Example: a 1080x2340 display returns 2340. A null context falls back to App.instance, so the
     * size is still available without an Activity.
     */
    public int getScreenMaxSize(Context ctx){
        Context context= ctx;
        if(context==null){
            context=App.instance;
        }
        return Math.max(context.getResources().getDisplayMetrics().widthPixels,context.getResources().getDisplayMetrics().heightPixels);
    }

    public Bitmap loadAssetBitmapCached(Context context,String path,boolean cached){
        return loadAssetBitmap(context,path,getScreenMaxSize(context),cached);
    }

    public Bitmap loadFileBitmap(Context ctx, File file) {
        return loadFilePathBitmap(ctx,file.getAbsolutePath(),true);
    }

    public Bitmap loadFilePathBitmap(Context context, String filePath,boolean cached) {
        return loadBitmapFromPath(filePath,getScreenMaxSize(context),cached);
    }

    /**
     * Checks the cache first and skips recycled hits, then decodes. Other exceptions from the
     * first decode are swallowed and give null. An OutOfMemoryError retries at half, then a
     * quarter of maxSize. The retries catch only OutOfMemoryError, so an error at a quarter
     * reaches the caller.
     */
    public Bitmap loadBitmapFromPath(String path,int maxSize,boolean cached){
        if(TextUtils.isEmpty(path)) {
            return null;
        }
        if(cached){
            Bitmap cachedBitmap=BitmapLoader.getInstance().getCachedPathBitmap(path);
            if(cachedBitmap!=null&&!cachedBitmap.isRecycled()){
                return cachedBitmap;
            }
        }
        Bitmap bitmap=null;
        try{
            bitmap=decodeSampledFile(path,maxSize);
        }catch (Exception e){

        }catch (OutOfMemoryError e){
            try{
                bitmap=decodeSampledFile(path,maxSize/2);
            }catch (OutOfMemoryError e2){
                // The quarter-size result is cached and returned at once, skipping the isRecycled
                // check below.
                bitmap=decodeSampledFile(path,maxSize/4);
                if(bitmap!=null&&cached){
                    BitmapLoader.getInstance().cacheBitmapByPath(path,bitmap);
                }
                return bitmap;
            }
        }
        if(bitmap!=null&&!bitmap.isRecycled()){
            if(cached){
                BitmapLoader.getInstance().cacheBitmapByPath(path,bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Works in two passes. With inJustDecodeBounds set, the first pass reads only the dimensions;
     * the real decode then uses a power-of-two inSampleSize. Example: a 4000x3000 file with
     * maxSize 1080 halves once to 2000x1500 (scale 2). It stops there because 1000 and 750 both
     * fit in 1080, so the result can be up to twice maxSize on a side. A maxSize of 0 or less
     * keeps scale at 1, which means a full-size decode.
     */
    public final Bitmap decodeSampledFile(String path, int maxSize) {
        if(TextUtils.isEmpty(path)){
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Unknown bounds mean the file is missing or not a decodable image, so no real decode is
        // tried.
        if(width <= 0 || height <= 0){
            return null;
        }
        int scale = 1;
        if(maxSize > 0){
            while(true) {
                // Stops once one more halving would bring both sides within maxSize. Integer
                // halving here tracks the sizes the sampled decode produces.
                if((width / 2 <= maxSize) && (height / 2 <= maxSize)) {
                    break;
                }
                width /= 2;
                height /= 2;
                scale *= 2;
            }
        }
        options.inJustDecodeBounds = false; //不显示空白图片
        options.inSampleSize = scale; //如果等于4，则缩小4倍，如果为8，则缩小8倍
        Bitmap bitmap=BitmapFactory.decodeFile(path, options);
        int degree = ScreenUtils.getFileRotation(path);
        if(degree==0){
            return  bitmap;
        }
        Bitmap ret=BitmapUtils.rotateBitmap(bitmap, degree);
        // The pre-rotation bitmap is recycled, so only ret remains usable after a non-zero
        // rotation.
        BitmapUtils.recycleBitmap(bitmap);
        return ret;
    }

    /**
     * Videos are cached by content uri and decoded through Glide, and maxSize is not applied to
     * them. Other media go to loadBitmapFromUri with maxSize.
     */
    public Bitmap loadMediaBitmap(MediaInfo mediaInfo,int maxSize,boolean cached){
        if(mediaInfo==null||TextUtils.isEmpty(mediaInfo.getContentUri())){
            return null;
        }
        Uri uri=mediaInfo.parseContentUri();
        Bitmap retBitmap = null;
        if(mediaInfo.isVideo()){
            if(cached){
                Bitmap cachedBitmap=BitmapLoader.getInstance().getCachedBitmap(uri);
                if(cachedBitmap!=null&&!cachedBitmap.isRecycled()){
                    return cachedBitmap;
                }
            }
            // Grants this app's own package read access to the uri before loading; a failed grant
            // is ignored.
            grantPackageUriPermission(uri);
            try{
                // submit().get() blocks until Glide finishes, so this must run off the main
                // thread. Any failure, including Glide refusing a main-thread call, is printed and
                // leaves retBitmap null.
                retBitmap=Glide.with(App.instance).asBitmap().load(uri).submit().get();
            }catch (Exception e){
                e.printStackTrace();
            }
            if(retBitmap!=null&&!retBitmap.isRecycled()){
                if(cached){
                    BitmapLoader.getInstance().cacheBitmapByUri(uri,retBitmap);
                }
            }
        }else {
            retBitmap=loadBitmapFromUri(uri,maxSize,cached);
        }
        return retBitmap;
    }

    public Bitmap loadUriBitmap(Context ctx,Uri uri,boolean cached){
        return loadBitmapFromUri(uri,getScreenMaxSize(ctx),cached);
    }

    public Bitmap loadBitmapFromUri(Uri uri,int maxSize,boolean cached){
        if(uri==null){
            return null;
        }
        if(cached){
            Bitmap cachedBitmap=BitmapLoader.getInstance().getCachedBitmap(uri);
            if(cachedBitmap!=null&&!cachedBitmap.isRecycled()){
                return cachedBitmap;
            }
        }
        Bitmap retBitmap=null;
        String uriStr=uri.toString();
        // Asset uris are read through the asset manager, not the content resolver. They are keyed
        // by the stripped asset path and always cached, whatever cached says.
        if(uriStr.startsWith("file:///android_asset/")){
            return loadAssetBitmap(App.instance,uriStr.replace("file:///android_asset/",""),maxSize,true);
        }
        try{
            grantPackageUriPermission(uri);
            retBitmap=decodeUriSampled(uri,maxSize);
        }catch (Exception e){

        }catch (OutOfMemoryError e){
            try{
                retBitmap=decodeUriSampled(uri,maxSize/2);
            }catch (OutOfMemoryError e2){
                // As with file paths, this is the last retry: the result is cached and returned
                // directly, and a further OutOfMemoryError reaches the caller.
                retBitmap=decodeUriSampled(uri,maxSize/4);
                if(retBitmap!=null&&cached){
                    BitmapLoader.getInstance().cacheBitmapByUri(uri,retBitmap);
                }
                return retBitmap;
            }
        }

        if(retBitmap!=null&&!retBitmap.isRecycled()){
            if(cached){
                BitmapLoader.getInstance().cacheBitmapByUri(uri,retBitmap);
            }
        }
        return retBitmap;
    }

    /**
     * 根据uri来对图片进行等比缩放
     */
    public final Bitmap decodeUriSampled(Uri uri, int maxSize) {
        // Opens the uri twice. The bounds pass in computeSampleOptions uses up the first stream,
        // which is then closed, and a fresh stream feeds the real decode. Null comes back when the
        // bounds pass gives no size or when opening or decoding throws an Exception. If the
        // rotation lookup or the rotation throws, the unrotated bitmap is returned.
        InputStream is=null;
        try {
            is = App.instance.getContentResolver().openInputStream(uri);
        }catch (Throwable e){

        }
        BitmapFactory.Options options = null;
        try {
             options = computeSampleOptions(is, maxSize);
            FileUtils.closeQuietly(is);
        } catch (Exception e) {
            FileUtils.closeQuietly(is);
            return null;
        }catch (Throwable e){
            e.printStackTrace();
        }
        if (options != null) {
            try {
                is = App.instance.getContentResolver().openInputStream(uri);
                Bitmap tempBitmap=BitmapFactory.decodeStream(is, new Rect(), options);
                try {
                    int degree = ScreenUtils.getUriRotation(uri);
                    if(degree==0){
                        return  tempBitmap;
                    }
                    Bitmap ret=BitmapUtils.rotateBitmap(tempBitmap, degree);
                    // Recycles the source only when rotation produced a different object, so the
                    // returned bitmap is never one that was just recycled.
                    if(ret!=tempBitmap){
                        BitmapUtils.recycleBitmap(tempBitmap);
                    }
                    return ret;
                }catch (Exception e){

                }
                return  tempBitmap;
            } catch (Exception e) {

            }finally {
                // Closes the second stream on every path, including the early returns inside the
                // try.
                FileUtils.closeQuietly(is);
            }
        }
        return null;
    }

    /**
     * 根据uri来对图片进行等比缩放
     */
    public final Bitmap decodeFileDescriptorSampled(Uri uri, FileDescriptor fd,int maxSize) {
        // Uses the same two-pass sampling as decodeSampledFile, but on a file descriptor. Rotation
        // is read from the uri, so uri and fd must refer to the same image.
        if(fd==null||!fd.valid()){
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Rect rect = new Rect();
        BitmapFactory.decodeFileDescriptor(fd,rect,options);
        int width = options.outWidth;
        int height = options.outHeight;
        if(width <= 0 || height <= 0){
            return null;
        }
        int scale = 1;
        if(maxSize > 0){
            while(true) {
                if((width / 2 <= maxSize) && (height / 2 <= maxSize)) {
                    break;
                }
                width /= 2;
                height /= 2;
                scale *= 2;
            }
        }
        options.inJustDecodeBounds = false; //不显示空白图片
        options.inSampleSize = scale; //如果等于4，则缩小4倍，如果为8，则缩小8倍
        Bitmap retBitmap=BitmapFactory.decodeFileDescriptor(fd,rect,options);
        int degree = ScreenUtils.getUriRotation(uri);
        if(degree==0){
            return  retBitmap;
        }
        Bitmap ret=BitmapUtils.rotateBitmap(retBitmap, degree);
        if(ret!=retBitmap){
            BitmapUtils.recycleBitmap(retBitmap);
        }
        return ret;
    }

    /**
     * Results are cached under the asset path itself. The finally block closes the stream opened
     * here, and it runs even on the early quarter-size return. Before each OutOfMemoryError retry,
     * rewindStream is called so the decode starts from the beginning again.
     */
    public Bitmap loadAssetBitmap(Context context,String assetPath,int maxSize,boolean cached){
        if(context==null||TextUtils.isEmpty(assetPath)){
            return null;
        }
        if(cached){
            Bitmap cachedBitmap=BitmapLoader.getInstance().getCachedPathBitmap(assetPath);
            if(cachedBitmap!=null&&!cachedBitmap.isRecycled()){
                return cachedBitmap;
            }
        }
        InputStream is=null;
        try {
            is = context.getAssets().open(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(is==null){
            return null;
        }
        Bitmap bitmap=null;
        try{
            bitmap=decodeStreamSampled(is,maxSize);
        }catch (Exception e){

        }catch (OutOfMemoryError e){
            try{
                rewindStream(is);
                bitmap=decodeStreamSampled(is,maxSize/2);
            }catch (OutOfMemoryError e2){
                rewindStream(is);
                bitmap=decodeStreamSampled(is,maxSize/4);
                if(bitmap!=null&&cached){
                    BitmapLoader.getInstance().cacheBitmapByPath(assetPath,bitmap);
                }
                return bitmap;
            }
        }finally {
            FileUtils.closeQuietly(is);
        }
        if(bitmap!=null&&!bitmap.isRecycled()){
            if(cached){
                BitmapLoader.getInstance().cacheBitmapByPath(assetPath,bitmap);
            }
        }
        return bitmap;
    }

    /**
     * A failed reset is only printed. The following decode then reads from wherever the stream
     * currently stands.
     */
    private static void rewindStream(InputStream is){
        try{
            is.reset();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public Bitmap loadResourceBitmapCached(Context context,String imageName,boolean cached){
        return loadResourceBitmap(context,imageName,getScreenMaxSize(context),cached);
    }

    /**
     * The resource id is looked up on App.instance, but decoding uses the given context's
     * resources. A name with no drawable returns null before the cache is checked. Results are
     * cached under the resource name.
     */
    public Bitmap loadResourceBitmap(Context context,String imageName,int maxSize,boolean cached){
        int resId = App.instance.getResources().getIdentifier(imageName, "drawable",
                App.instance.getPackageName());
        if(resId==0){
            return null;
        }
        if(cached){
            Bitmap cachedBitmap=BitmapLoader.getInstance().getCachedPathBitmap(imageName);
            if(cachedBitmap!=null&&!cachedBitmap.isRecycled()){
                return cachedBitmap;
            }
        }

        Bitmap bitmap = loadResourceBitmapSized(context, resId, maxSize);
        if(bitmap!=null&&!bitmap.isRecycled()){
            if(cached){
                BitmapLoader.getInstance().cacheBitmapByPath(imageName,bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap loadResourceBitmapById(Context context,int imageId){
        return loadResourceBitmapSized(context,imageId,getScreenMaxSize(context));
    }

    /**
     * Any Exception on the first decode returns null. OutOfMemoryError retries at half, then a
     * quarter of maxSize. Nothing is cached here; loadResourceBitmap does that for named
     * resources.
     */
    public Bitmap loadResourceBitmapSized(Context context,int imageId,int maxSize){
        if(context==null||context.getResources()==null){
            return null;
        }
        Resources res = context.getResources();
        Bitmap bitmap=null;
        try{
            bitmap=decodeSampledResource(res,imageId,maxSize);
        }catch (Exception e){
            return null;
        }catch (OutOfMemoryError e){
            try{
                bitmap=decodeSampledResource(res,imageId,maxSize/2);
            }catch (OutOfMemoryError e2){
                bitmap=decodeSampledResource(res,imageId,maxSize/4);
            }
        }
        return bitmap;
    }

    /**
     * Uses the same bounds-then-sample scheme as decodeSampledFile, without a rotation step, and
     * returns BitmapFactory's result directly.
     */
    public final Bitmap decodeSampledResource(Resources res,int resId,int maxSize) {
        if(res==null){
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res,resId,options);
        int width = options.outWidth;
        int height = options.outHeight;
        if(width <= 0 || height <= 0){
            return null;
        }
        int scale = 1;
        if(maxSize > 0){
            while(true) {
                if((width / 2 <= maxSize) && (height / 2 <= maxSize)) {
                    break;
                }
                width /= 2;
                height /= 2;
                scale *= 2;
            }
        }
        options.inJustDecodeBounds = false; //不显示空白图片
        options.inSampleSize = scale; //如果等于4，则缩小4倍，如果为8，则缩小8倍
        return BitmapFactory.decodeResource(res,resId, options);
    }

    /**
     * Order: drawable resource, then existing files in array order, then a webp or png material
     * asset. The first existing file that decodes without OutOfMemoryError decides the result,
     * even if that result is null. The asset branch runs only when no file in the array exists, so
     * assets are never tried once a file is found.
     */
    public Bitmap loadLocalBitmap(Context ctx,String faceName,File[] files) {
        int resId = ctx.getResources().getIdentifier(faceName, "drawable",
                ctx.getPackageName());
        if(resId!=0){
            return loadResourceBitmapById(ctx,resId);
        }
        if(files!=null&&files.length>0&&FileUtils.anyExists(files)){
            for(File file:files){
                if(file.exists()){
                    try {
                        return loadUriBitmap(ctx, Uri.fromFile(file),true);
                    }catch (OutOfMemoryError e){
                        continue;
                    }
                }
            }
        }else {
            Bitmap bitmap=null;
            if(AssetChecker.getInstance().isMaterialAsset(faceName+".webp")){
                bitmap=loadBitmap(ctx, "material"+File.separator+faceName+".webp");
            }else if (AssetChecker.getInstance().isMaterialAsset(faceName+".png")){
                bitmap=loadBitmap(ctx, "material"+File.separator+faceName+".png");
            }
            return bitmap;
        }
        return null;
    }

    /**
     * Runs a static bounds pass for a stream, using the same halving as the other decoders but
     * written as "halve while either half exceeds maxSize". It returns options with
     * inJustDecodeBounds cleared and inSampleSize set, ready for the real decode, or null when the
     * size cannot be read. The stream is consumed, so the caller must open a new one to decode.
     */
    public static BitmapFactory.Options computeSampleOptions(InputStream bm,int maxSize){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bm,new Rect(),options);
        int width = options.outWidth;
        int height = options.outHeight;
        if(width <= 0 || height <= 0){
            return null;
        }
        int scale = 1;
        if(maxSize > 0){
            for(;;) {
                if((width / 2 > maxSize) || (height / 2 > maxSize)) {
                    width /= 2;
                    height /= 2;
                    scale *= 2;
                }else {
                    break;
                }
            }
        }
        options.inJustDecodeBounds = false; //不显示空白图片
        options.inSampleSize = scale; //如果等于4，则缩小4倍，如果为8，则缩小8倍
        return options;
    }

    /**
     * Reads the bounds, calls reset to go back to the start, then decodes with the sample size.
     * The stream must support reset to its beginning; in this class it only receives asset streams
     * from loadAssetBitmap.
     */
    public final Bitmap decodeStreamSampled(InputStream is,int maxSize) {
        if(is==null){
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Rect rect = new Rect();
        BitmapFactory.decodeStream(is,rect,options);
        int width = options.outWidth;
        int height = options.outHeight;
        if(width <= 0 || height <= 0){
            return null;
        }
        int scale = 1;
        if(maxSize > 0){
            while(true) {
                if((width / 2 <= maxSize) && (height / 2 <= maxSize)) {
                    break;
                }
                width /= 2;
                height /= 2;
                scale *= 2;
            }
        }
        options.inJustDecodeBounds = false; //不显示空白图片
        options.inSampleSize = scale; //如果等于4，则缩小4倍，如果为8，则缩小8倍
        try{
            is.reset();
        }catch (IOException e){
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(is,rect,options);
    }

    /**
     * Passes a synchronous result into Glide's listener callbacks. Model, target, data source and
     * exception are passed as null and isFirstResource as true, so listeners must accept those
     * nulls.
     */
    public static void notifyListener(Bitmap bitmap,RequestListener<Bitmap> listener){
        if(listener!=null){
            if(bitmap!=null){
                listener.onResourceReady(bitmap,null,null,null,true);
            }else {
                listener.onLoadFailed(null,null,null,true);
            }
        }
    }

    /**
     * Local sources decode on the calling thread and notify before returning; only the url branch
     * hands off to Glide, which reports to the same listener. Order: drawable resource, webp
     * asset, png asset, first existing file, url. An OutOfMemoryError in a local branch is
     * reported as a load failure.
     */
    public void loadBitmapAsync(Context context,String faceName,File[] files,String url,RequestListener<Bitmap> listener){
        int resId = context.getResources().getIdentifier(faceName, "drawable",
                context.getPackageName());
        if(resId!=0){
            Bitmap bitmap=null;
            try{
                bitmap=loadResourceBitmapById(context,resId);
            }catch (OutOfMemoryError e){
                bitmap=null;
            }
            notifyListener(bitmap,listener);
            return;
        }
        if(AssetChecker.getInstance().isMaterialAsset(faceName+".webp")){
            Bitmap bitmap=null;
            try{
                bitmap= loadBitmap(context, "material"+File.separator+faceName+".webp");
            }catch (OutOfMemoryError e){
                bitmap=null;
            }
            notifyListener(bitmap,listener);
            return;
        }
        if (AssetChecker.getInstance().isMaterialAsset(faceName+".png")){
            Bitmap bitmap=null;
            try{
                bitmap= loadBitmap(context, "material"+File.separator+faceName+".png");
            }catch (OutOfMemoryError e){
                bitmap=null;
            }
            notifyListener(bitmap,listener);
            return;
        }

        if(files!=null&&files.length>0&&FileUtils.anyExists(files)){
            for(File file:files){
                if(file.exists()){
                    Bitmap bitmap=null;
                    try {
                        bitmap = loadUriBitmap(context, Uri.fromFile(file),true);
                    }catch (OutOfMemoryError e){
                        bitmap=null;
                    }
                    notifyListener(bitmap,listener);
                    return;
                }
            }
            // Returns without calling the listener if no file in the array exists by the time of
            // the loop. An empty url below also leaves the listener uncalled.
            return;
        }
        if(TextUtils.isEmpty(url)){
            return;
        }
        // DiskCacheStrategy.ALL keeps both the source and the transformed data on disk. submit()
        // starts the load without blocking, and the result arrives through the listener.
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(App.instance).applyDefaultRequestOptions(requestOptions).asBitmap().load(url).listener(listener).submit();
    }

    public boolean loadImageWithOptions(Context context,String assetName,File baseDir,String faceUrl,ImageView targetView,RequestOptions requestOptions) {
        return loadImageInto(context,assetName,baseDir,null,faceUrl,targetView,requestOptions);
    }

    public boolean loadImageInto(Context ctx, String faceName, File faceFile, Uri faceUri, String faceUrl, ImageView target, RequestOptions requestOptions) {
        // true only when the image is requested from the url; a local image gives false
        if(setLocalImage(ctx,faceName,faceFile,faceUri,target)){
            return false;
        }

        // Local sources were already set synchronously by setLocalImage. The caller's
        // requestOptions are used as given; the default options with DiskCacheStrategy.ALL apply
        // only when none are passed.
        if(!TextUtils.isEmpty(faceUrl)){
            if(requestOptions==null){
                requestOptions=new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            Glide.with(App.instance).applyDefaultRequestOptions(requestOptions).asDrawable().load(faceUrl).into(target);
            return true;
        }
        return false;
    }

    /**
     * Order: drawable resource, file, uri, webp asset, then png asset; the first available source
     * is set on the view and true is returned. The file and uri branches return true even if
     * decoding gives null, which clears the view.
     */
    public final boolean setLocalImage(Context ctx, String faceName, File faceFile, Uri faceUri, ImageView target) {
        int resId = 0;
        // An empty name skips the resource lookup, but the asset checks further down still run
        // with it.
        if(!TextUtils.isEmpty(faceName)){
            resId = ctx.getResources().getIdentifier(faceName,
                    "drawable", ctx.getPackageName());
        }
        if(resId!=0){
            Log.d("eemoji","checkLocalFile setImageResource111 ");
            target.setImageResource(resId);
            return true;
        }
        if(faceFile!=null&&faceFile.exists()){
            target.setImageBitmap(loadFilePathBitmap(ctx,faceFile.getAbsolutePath(),true));
            Log.d("eemoji","checkLocalFile setImageBitmap222 ");
            return true;
        }
        if(faceUri!=null){
            target.setImageBitmap(loadUriBitmap(ctx,faceUri,true));
            Log.d("eemoji","checkLocalFile setImageBitmap333");
            return true;
        }
        if(AssetChecker.getInstance().isMaterialAsset(faceName+".webp")){
            Bitmap faceBitmap = loadBitmap(ctx, "material"+File.separator+faceName+".webp");
            target.setImageBitmap(faceBitmap);
            Log.d("eemoji","checkLocalFile setImageBitmap444: "+faceName);
            return true;
        }else  if(AssetChecker.getInstance().isMaterialAsset(faceName+".png")){
            Bitmap faceBitmap = loadBitmap(ctx, "material"+File.separator+faceName+".png");
            target.setImageBitmap(faceBitmap);
            Log.d("eemoji","checkLocalFile setImageBitmap555");
            return true;
        }
        return false;
    }

    /**
     * Uses the drawable by name when one exists. Otherwise Glide loads emojiUrl, resized to a 56
     * dp square and cached on disk with DiskCacheStrategy.ALL.
     */
    public void setImageWithFallback(Context ctx, String emojiName, String emojiUrl, ImageView headImageview) {
        int resId=ctx.getResources().getIdentifier(emojiName, "drawable",
                ctx.getPackageName());
        if(resId!=0){
            headImageview.setImageResource(resId);
        }else {
            int size=ScreenUtils.dpToPx(56);
            RequestOptions requestOptions=new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(App.instance).applyDefaultRequestOptions(requestOptions.override(size,size)).asDrawable().load(emojiUrl).into(headImageview);
        }
    }

    /**
     * Tries the media's cover uri first. If there is none or it does not decode, it falls back to
     * the media itself, so a video without a cover gets a Glide-decoded bitmap.
     */
    public Bitmap loadCoverBitmap(MediaInfo mediaInfo, int maxSize, boolean cached){
        if(mediaInfo==null){
            return null;
        }
        Bitmap coverBitmap=null;
        Uri uri=mediaInfo.parseCoverUri();
        if(uri!=null){
            coverBitmap=loadBitmapFromUri(uri,maxSize,cached);
        }
        if(coverBitmap==null){
            coverBitmap=loadMediaBitmap(mediaInfo,maxSize,cached);
        }
        return coverBitmap;
    }

    /**
     * Turns any exception from grantUriPermission into false. The only caller in this class,
     * grantPackageUriPermission, is itself called only for its side effect.
     */
    public static boolean grantReadPermission(String pkgName, Uri uri) {
        try {
            App.instance.grantUriPermission(pkgName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean grantPackageUriPermission(Uri uri) {
        return grantReadPermission(App.instance.getPackageName(), uri);
    }

    public Bitmap loadMediaCoverBitmap(Context context, MediaInfo mediaInfo,boolean cached) {
        return loadCoverBitmap(mediaInfo, getScreenMaxSize(context),cached);
    }
}
