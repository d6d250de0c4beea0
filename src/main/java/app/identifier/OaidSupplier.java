package app.identifier;

import android.content.Context;

/**
 * 获取OAID信息的接口
 *
 */
public interface OaidSupplier {
    /**
     * 获取OAID信息
     *
     * @return OAID信息
     */
    String getOaid(Context context);
}
