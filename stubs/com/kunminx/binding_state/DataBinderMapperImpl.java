// Stand-in for the data-binding mapper of the kunminx binding-state module (not served),
// which the app's DataBinderMapperImpl lists among its dependencies. That module brings no
// data-bound layout of its own, so, like the architecture module's, it resolves none.
package com.kunminx.binding_state;

public class DataBinderMapperImpl extends com.kunminx.architecture.DataBinderMapperImpl {
}
