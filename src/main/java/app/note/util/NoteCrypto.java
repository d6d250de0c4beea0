package app.note.util;

import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件加密工具类
 *
 *
 * ══════════════════════════════════════════════════════
 *
 * 本类通过简单的字节头插 + 尾部备份实现可逆加密。
 *
 * 这是"混淆级别"的保护，而非密码学级别的安全。
 *
 * ── 算法 ────────────────────────────────────────────────
 * <ul>
 *   <li>加密：将 key 字节数组写在文件开头，并把原首部同样长度的数据复制到文件末尾。</li>
 *   <li>解密：读取文件尾部 N 字节（key 长度），将其写回文件开头，并截断文件末尾 N 字节。</li>
 *   <li>判断是否已加密：检查文件开头的 N 字节是否等于 key 字节数组。</li>
 * </ul>
 *
 * ── 线程安全 ──────────────────────────────────────────
 * 使用 {@link ConcurrentHashMap} 缓存 per-file 锁对象，
 * 确保同一路径文件的加解密操作串行执行，不同文件之间不互斥。
 *
 * ── 注意事项 ──────────────────────────────────────────
 * <ul>
 *   <li>加密后文件只能通过相同的 key 在本类中解密，任何修改文件内容的操作都会破坏加密状态。</li>
 *   <li>{@code encrypt} 和 {@code decrypt} 均为同步阻塞的文件写操作。</li>
 *   <li>加密判断（{@link #isEncrypted}）通过比对文件头部字节实现，不依赖单独的元数据文件。</li>
 * </ul>
 */
public class NoteCrypto {

    public static final String LOG_TAG = "NoteCrypto";

    /**
     * 静态缓存：文件绝对路径 → 加锁对象
     *
     * 确保同一文件的 encrypt/decrypt 操作串行化，防止文件头/尾同时写入导致数据损坏。
     */
    public static final ConcurrentHashMap<String, Object> fileLocks = new ConcurrentHashMap<>();

    /**
     * 获取文件对应的锁对象，不存在则创建。
     */
    public static Object getFileLock(File file) {
        return fileLocks.computeIfAbsent(file.getAbsolutePath(), k -> createLock(k));
    }

    /**
     * 加密文件内容。
     *
     * ── 执行步骤 ──────────────────────────────────────────
     * <ol>
     *   <li>检查 key 有效性</li>
     *   <li>检查文件有效性（null / 空文件）</li>
     *   <li>检查文件长度不小于 key 长度</li>
     *   <li>检查是否已加密（避免双重加密）</li>
     *   <li>RandomAccess 读取原文件首部 N 字节</li>
     *   <li>将原首部数据写入文件尾，再将 key 写入文件头</li>
     * </ol>
     *
     * ── 加密后的文件结构 ────────────────────────────
     * <pre>
     * +------------------------+-------------------------------+
     * | key 字节数组 (N bytes) | 原文件第 N 字节之后的内容...  | 原文件头 N bytes (复制)
     * +------------------------+-------------------------------+
     * </pre>
     *
     * @param file 待加密的笔记文件
     * @param key  加密密钥，不可为 null / 空串
     */
    public static void encrypt(File file, String key) {
        if (TextUtils.isEmpty(key)) {
            QLog.logDebug(LOG_TAG, "encrypt key = null");
            return;
        }
        if (!hasContent(file)) {
            QLog.logDebug(LOG_TAG, "encrypt: 文件为空或不存在");
            return;
        }
        synchronized (getFileLock(file)) {
            try {
                byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
                if (file.length() < keyBytes.length) {
                    QLog.logDebug(LOG_TAG, "encrypt: 文件太小，不支持加密");
                    return;
                }
                if (isEncrypted(file, keyBytes)) {
                    QLog.logDebug(LOG_TAG, "encrypt: 文件已加密，无需重复加密");
                    return;
                }
                try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                    byte[] restoreHead = new byte[keyBytes.length];
                    raf.readFully(restoreHead);

                    // 追加原文件头部到文件尾部
                    long bodyLen = raf.length();
                    raf.seek(bodyLen);
                    try {
                        raf.write(restoreHead);
                    } catch (Exception e) {
                        raf.setLength(bodyLen);
                        throw e;
                    }

                    // 原地写入 key 到文件头部
                    raf.seek(0);
                    raf.write(keyBytes);

                    QLog.logDebug(LOG_TAG, "encrypt: 文件加密成功");
                }
            } catch (Exception e) {
                QLog.logDebug(LOG_TAG, "encrypt error: " + e.getMessage());
            }
        }
    }

    /**
     * 解密文件内容，将 encrypt 写入的 key 和尾部备份数据还原回原始状态。
     *
     * ── 执行步骤 ──────────────────────────────────────────
     * <ol>
     *   <li>检查 key 有效性和文件有效性</li>
     *   <li>检查文件是否确实已加密（头部是否含 key 字节）</li>
     *   <li>读取文件尾部 N 字节（即原文件头部备份）</li>
     *   <li>将尾部数据写回文件头部，并截断文件末尾 N 字节，恢复原长度</li>
     * </ol>
     *
     * <p>注意：若文件未加密，方法会记录日志后跳过，不会报错。
     *
     * @param file 待解密的笔记文件
     * @param key  加密时使用的密钥，必须与加密时完全相同
     */
    public static void decrypt(File file, String key) {
        if (TextUtils.isEmpty(key)) {
            QLog.logDebug(LOG_TAG, "decrypt key = null");
            return;
        }
        if (!hasContent(file)) {
            QLog.logDebug(LOG_TAG, "decrypt: 文件为空或不存在 : " + file.getAbsolutePath());
            return;
        }
        synchronized (getFileLock(file)) {
            try {
                byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
                if (file.length() < keyBytes.length * 2L) {
                    QLog.logDebug(LOG_TAG, "decrypt: 文件太小，无法解密");
                    return;
                }
                if (!isEncrypted(file, keyBytes)) {
                    QLog.logDebug(LOG_TAG, "decrypt: 文件未加密，无需解密 : " + file.getAbsolutePath());
                    return;
                }
                try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                    long originalLen = raf.length() - keyBytes.length;
                    byte[] restoreBody = new byte[keyBytes.length];

                    // 读取尾部备份数据（原文件头部）
                    raf.seek(originalLen);
                    raf.readFully(restoreBody);

                    // 用备份数据覆盖文件头部的 key
                    raf.seek(0);
                    raf.write(restoreBody);

                    // 截断文件末尾多余的 N 字节（恢复原文件长度）
                    raf.setLength(originalLen);
                    QLog.logDebug(LOG_TAG, "decrypt: 文件解密成功 : " + file.getAbsolutePath());
                }
            } catch (Exception e) {
                QLog.logDebug(LOG_TAG, "decrypt error: " + e.getMessage());
            }
        }
    }

    // ── 工具方法 ───────────────────────────────────────────

    /**
     * 判断文件是否已被本类加密。
     *
     * @param file     目标文件
     * @param keyBytes 加密密钥字节数组
     * @return {@code true} 文件长度至少为 2N 且头部字节与 keyBytes 相同
     * @throws Exception RandomAccess / 文件读取异常
     */
    public static boolean isEncrypted(File file, byte[] keyBytes) throws Exception {
        if (file.length() < keyBytes.length * 2L) {
            return false;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[keyBytes.length];
            raf.readFully(head);
            for (int i = 0; i < keyBytes.length; i++) {
                if (head[i] != keyBytes[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断文件是否非空（存在且有内容）。
     *
     * @param file 待检查文件
     * @return {@code true} 文件存在且 length > 0
     */
    public static boolean hasContent(File file) {
        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * 为指定路径创建新的锁对象。
     */
    public static Object createLock(String path) {
        return new Object();
    }
}
