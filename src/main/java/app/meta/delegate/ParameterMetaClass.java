/*
 * Wraps a Groovy MetaClass so that property reads and writes fall back to methods on the target
 * when the property is missing. Both OrDelegate methods first call hasProperty on this meta class.
 * If it is true, they use the delegating parent's getProperty or setProperty. Otherwise a read
 * calls getParameters(name) on the target and a write calls replace(value) on it. Four call sites
 * sit in a static, softly held cache shared by all instances, and both constructors build it. The
 * remaining methods pass straight to the parent's property overloads.
 */
package app.meta.delegate;

import groovy.lang.DelegatingMetaClass;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class ParameterMetaClass extends DelegatingMetaClass  {

    public static transient boolean $callSiteArrayInitialized;
    public static ClassInfo $staticClassInfo;
    public static SoftReference $callSiteArray;

    public ParameterMetaClass(MetaClass metaClass) {
        super((MetaClass) ScriptBytecodeAdapter.castToType(metaClass, MetaClass.class));
        $getCallSiteArray();
    }

    /**
     * For target t, name "x" and value v: if hasProperty(t, "x") is true, the parent sets "x" to
     * v; otherwise t.replace(v) is called and "x" is not passed on.
     */
    public void setPropertyOrDelegate(Object obj, String str, Object obj2) {
        CallSite[] callSiteArray = $getCallSiteArray();
        // Slot 2 holds a second hasProperty site, separate from slot 0 used by
        // getPropertyOrDelegate; slot 3 is replace.
        if (DefaultTypeTransformation.booleanUnbox(callSiteArray[2].callCurrent(this, obj, str))) {
            ScriptBytecodeAdapter.invokeMethodOnSuperN(DelegatingMetaClass.class, this, "setProperty", new Object[]{obj, str, obj2});
            return;
        }
        callSiteArray[3].call(obj, obj2);
    }

    /**
     * If hasProperty(target, name) is true, the parent's getProperty result is returned; otherwise
     * the result is target.getParameters(name).
     */
    public Object getPropertyOrDelegate(Object obj, String str) {
        CallSite[] callSiteArray = $getCallSiteArray();
        if (DefaultTypeTransformation.booleanUnbox(callSiteArray[0].callCurrent(this, obj, str))) {
            return ScriptBytecodeAdapter.invokeMethodOnSuperN(DelegatingMetaClass.class, this, "getProperty", new Object[]{obj, str});
        }
        return callSiteArray[1].call(obj, str);
    }

    public void setInheritedProperty(String str, Object obj) {
        super.setProperty(str, obj);
    }

    public Object getInheritedProperty(String str) {
        return super.getProperty(str);
    }

    public void setSuperProperty(Object obj, String str, Object obj2) {
        super.setProperty(obj, str, obj2);
    }

    public Object getSuperProperty(Object obj, String str) {
        return super.getProperty(obj, str);
    }

    public void setPropertyFromClass(Class cls, Object obj, String str, Object obj2, boolean z, boolean z2) {
        super.setProperty(cls, obj, str, obj2, z, z2);
    }

    public Object getPropertyFromClass(Class cls, Object obj, String str, boolean z, boolean z2) {
        return super.getProperty(cls, obj, str, z, z2);
    }

    public MetaClass resolveMetaClass() {
        // Subclasses take the runtime's general initialization path; only this exact class uses
        // $staticClassInfo, which is filled lazily on first call.
        if (getClass() != ParameterMetaClass.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            ClassInfo classInfo2 = ClassInfo.getClassInfo(getClass());
            $staticClassInfo = classInfo2;
            return classInfo2.getMetaClass();
        }
        return classInfo.getMetaClass();
    }

    public ParameterMetaClass(Class cls) {
        super(cls);
        $getCallSiteArray();
    }

    public static CallSiteArray $createCallSiteArray() {
        // The size 4 must cover slots 0 to 3 used by the get and set paths; adding a slot means
        // growing this and naming it below.
        String[] strArr = new String[4];
        $createCallSiteArray_1(strArr);
        return new CallSiteArray(ParameterMetaClass.class, strArr);
    }

    // Call sites are cached softly and rebuilt once the reference is cleared.
    public static CallSite[] $getCallSiteArray() {
        SoftReference cachedRef = $callSiteArray;
        CallSiteArray callSites;
        // The field is read once into a local so the null check and get() act on one reference; a
        // cleared reference yields null and forces a rebuild.
        if (cachedRef == null || (callSites = (CallSiteArray) cachedRef.get()) == null) {
            callSites = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(callSites);
        }
        return callSites.array;
    }

    public static void $createCallSiteArray_1(String[] strArr) {
        strArr[0] = "hasProperty";
        strArr[1] = "getParameters";
        strArr[2] = "hasProperty";
        strArr[3] = "replace";
    }
}
