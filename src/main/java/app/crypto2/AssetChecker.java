/*
 * Reports whether a named file exists in an app asset folder through one lazily created shared
 * instance, reading each folder's listing from the app's AssetManager once and answering later
 * lookups for that folder from a per-folder map.
 */
package app.crypto2;

import com.galtetix.notelist.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AssetChecker {
    public static AssetChecker INSTANCE;
    public HashMap<String, List<String>> assetListCache = new HashMap<>();

    public static AssetChecker getInstance() {
        if (INSTANCE == null) {
            synchronized (AssetChecker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AssetChecker();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 检查资源文件是否存在，使用缓存减少I/O操作
     */
    public boolean isAssetFile(String directory, String fileName) {
        try {
            List<String> assetList = assetListCache.get(directory);
            if (assetList == null) {
                String[] list = App.instance.getAssets().list(directory);
                if (list != null) {
                    assetList = Arrays.asList(list);
                } else {
                    // A null listing is cached as empty, so that folder is not listed again.
                    assetList = new ArrayList<>();
                }
                assetListCache.put(directory, assetList);
            }
            return assetList.contains(fileName);
        } catch (Exception e) {
            // Nothing is cached on failure, so the next call for that folder tries the listing
            // again.
            return false;
        }
    }

    /**
     * 预热资源文件列表
     */
    public void preloadAssets() {
        // The names only trigger listing and caching the material and fonts folders; the results
        // are discarded.
        isMaterialAsset("1");
        isFontAsset("2");
    }

    public boolean isMaterialAsset(String resName) {
        return isAssetFile("material", resName);
    }

    public boolean isFontAsset(String fontName) {
        return isAssetFile("fonts", fontName);
    }
}
