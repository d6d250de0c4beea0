/*
 * Holds XML namespace URIs for app and Android attributes, plus a zero float default.
 */
package text.masking;

public class XmlNamespaces {
  public class Defaults {
    public static final float defaultValue = 0f;
  }

  public static String appNamespace = "http://schemas.android.com/apk/com.zalrazo.obverio";
  public static String androidNamespace = "http://schemas.android.com/apk/res/android";
}
