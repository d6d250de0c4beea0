/*
 * Connects the edit-note layout's views to an EditNoteStates object and a ToolbarActions handler.
 * The constructor pulls the views out of a 34-slot array, wraps the view stubs in proxies, builds
 * seven click adapters and marks everything dirty. Setters and observed state changes then OR bits
 * into mDirtyFlags and request a rebind. executeBindings takes and clears those bits and rereads
 * only the states whose masks match. It then applies the date text and the undo/redo alpha,
 * attaches click listeners on a full pass, and rebinds any inflated stub layouts. Clicks come back
 * through onClickAction, which dispatches by source id to whatever handler is current at that
 * moment.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class FragmentEditNoteBindingImpl extends FragmentEditNoteBinding implements ClickAdapter.OnClickAction {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each listed view id to its slot in the bindings array that the second constructor
        // reads. Slots 0 to 7 (the root and the views with listeners or values) are not listed, so
        // each number here must stay within 8..33 and match the cast used for that slot in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.block_layer, 21);
        sViewsWithIds.put(R.id.detail_notebg, 8);
        sViewsWithIds.put(R.id.ll, 9);
        sViewsWithIds.put(R.id.top_layout, 10);
        sViewsWithIds.put(R.id.toolbar_top, 11);
        sViewsWithIds.put(R.id.reminder_action, 12);
        sViewsWithIds.put(R.id.vs_search, 13);
        sViewsWithIds.put(R.id.detail_top_layout, 14);
        sViewsWithIds.put(R.id.view_text_count, 15);
        sViewsWithIds.put(R.id.detail_top_text_count, 16);
        sViewsWithIds.put(R.id.vs_category_layout, 17);
        sViewsWithIds.put(R.id.vs_tag_layout, 18);
        sViewsWithIds.put(R.id.note_focus, 19);
        sViewsWithIds.put(R.id.rv_note, 20);
        sViewsWithIds.put(R.id.viewStubClipboard, 22);
        sViewsWithIds.put(R.id.input_tools, 23);
        sViewsWithIds.put(R.id.view_toolbar_top_line, 24);
        sViewsWithIds.put(R.id.vs_input_view, 25);
        sViewsWithIds.put(R.id.vs_font_selected_layout_font, 26);
        sViewsWithIds.put(R.id.vs_font_selected_layout_color, 27);
        sViewsWithIds.put(R.id.vs_font_selected_layout, 28);
        sViewsWithIds.put(R.id.vs_more_function, 29);
        sViewsWithIds.put(R.id.vs_fab_edit, 30);
        sViewsWithIds.put(R.id.vs_saving_text, 31);
        sViewsWithIds.put(R.id.vs_more_function_pop, 32);
        sViewsWithIds.put(R.id.vs_pop_bg, 33);
    }
    /**
     * One click listener per clickable view; the digit in each name is the source id that the
     * adapter hands to onClickAction.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public FragmentEditNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the size of the bindings array, covering the slot indices 0 through 33 that the
        // other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    public FragmentEditNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching ids 0 to 2 in onFieldChange. The
        // remaining arguments must follow the superclass constructor's order, with each slot cast
        // to its view type and each ViewStub wrapped in a ViewStubProxy.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[21]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (notes.easy.android.mynotes.models.views.NoteBgEditView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[10]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[22])
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[24]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[30])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[28])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[26])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[25])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[29])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[32])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[33])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[31])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18])
        );
        // Clears the tag of each view that later receives a listener, alpha or text in
        // executeBindings.
        this.contentRedo.setTag(null);
        this.contentUndo.setTag(null);
        this.detailTopTime.setTag(null);
        this.editDate.setTag(null);
        this.exitEdit.setTag(null);
        this.moreAction.setTag(null);
        this.pinAction.setTag(null);
        this.rootLayout.setTag(null);
        // Ties each stub proxy to this binding so that a layout inflated from it later is bound
        // under this one, which executeBindings relies on when it walks the stubs.
        this.viewStubClipboard.setContainingBinding(this);
        this.vsCategoryLayout.setContainingBinding(this);
        this.vsFabEdit.setContainingBinding(this);
        this.vsFontSelectedLayout.setContainingBinding(this);
        this.vsFontSelectedLayoutColor.setContainingBinding(this);
        this.vsFontSelectedLayoutFont.setContainingBinding(this);
        this.vsInputView.setContainingBinding(this);
        this.vsMoreFunction.setContainingBinding(this);
        this.vsMoreFunctionPop.setContainingBinding(this);
        this.vsPopBg.setContainingBinding(this);
        this.vsSavingText.setContainingBinding(this);
        this.vsSearch.setContainingBinding(this);
        this.vsTagLayout.setContainingBinding(this);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickAdapter(this, 6);
        // Each adapter carries its source id back to onClickAction, so these numbers must match
        // the switch cases there.
        mCallback2 = new ClickAdapter(this, 2);
        mCallback3 = new ClickAdapter(this, 3);
        mCallback4 = new ClickAdapter(this, 4);
        mCallback7 = new ClickAdapter(this, 7);
        mCallback5 = new ClickAdapter(this, 5);
        mCallback1 = new ClickAdapter(this, 1);
        // Sets the full-pass flag so the first executeBindings attaches the listeners and reads
        // every state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.vm == variableId) {
            setEditNoteStates((com.galtetix.notelist.ui.page.EditNoteFragment.EditNoteStates) variable);
        }
        else if (BindingIds.click == variableId) {
            setHandler((com.galtetix.notelist.ui.page.EditNoteFragment.ToolbarActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditNoteStates(@Nullable com.galtetix.notelist.ui.page.EditNoteFragment.EditNoteStates EditNoteStates) {
        this.mEditNoteStates = EditNoteStates;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.vm);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.galtetix.notelist.ui.page.EditNoteFragment.ToolbarActions Click) {
        this.mHandler = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowDate((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmUndo((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmRedo((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BindingIds._all) sets bit 0x1; any other field id is ignored and
     * returns false.
     */
    public final boolean onChangeVmShowDate(com.kunminx.architecture.ui.state.State<java.lang.String> VmShowDate, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeVmShowDate, setting bit 0x2 for the undo state.
     */
    public final boolean onChangeVmUndo(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmUndo, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again, setting bit 0x4 for the redo state.
     */
    public final boolean onChangeVmRedo(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmRedo, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and zeroes the flags inside the lock, so a change that arrives while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float undoAlphaJavaLangObjectNullBooleanFloat0OFLOAT1 = 0f;
        float redoAlphaJavaLangObjectNullBooleanFloat0OFLOAT1 = 0f;
        com.galtetix.notelist.ui.page.EditNoteFragment.EditNoteStates editNoteStates = this.mEditNoteStates;
        java.lang.String vmShowDateGetJavaLangObjectNull = null;
        java.lang.Boolean vmUndoGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmUndo = null;
        boolean vmUndoGetJavaLangObjectNull = false;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmShowDate = null;
        java.lang.Boolean vmRedoGet = null;
        boolean vmRedoGetJavaLangObjectNull = false;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmRedo = null;

        // 0x2f is the union of the three state masks below. It leaves out bit 0x10 because a
        // handler change needs no view update.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 combines the full pass 0x20, a new states object 0x8 and a date change 0x1.
            if ((dirtyFlags & 0x29L) != 0) {

                    // read VmShowDate
                    vmShowDate = (editNoteStates != null) ? editNoteStates.showDateState : null;
                    // Moves the observation in slot 0 onto the current date state, so its later
                    // changes reach onChangeVmShowDate.
                    updateRegistration(0, vmShowDate);


                    if (vmShowDate != null) {
                        // read VmShowDate.get()
                        vmShowDateGetJavaLangObjectNull = vmShowDate.get();
                    }
            }
            // 0x2a combines 0x20, 0x8 and the undo change bit 0x2.
            if ((dirtyFlags & 0x2aL) != 0) {

                    // read VmUndo
                    vmUndo = (editNoteStates != null) ? editNoteStates.undo : null;
                    updateRegistration(1, vmUndo);


                    // safeUnbox treats a null Boolean as false, so undo gets alpha 1.0f only when
                    // its state holds true. For example, a null or false value gives 0.3f.
                    if (vmUndo != null) {
                        // read VmUndo.get()
                        vmUndoGet = vmUndo.get();
                    }


                    // unbox VmUndo.get(), null reads as false
                    vmUndoGetJavaLangObjectNull = safeUnbox(vmUndoGet);
                if((dirtyFlags & 0x2aL) != 0) {
                    if(vmUndoGetJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read VmUndo.get() ? 1.0f : 0.3f
                    undoAlphaJavaLangObjectNullBooleanFloat0OFLOAT1 = ((vmUndoGetJavaLangObjectNull) ? (1.0f) : (0.3f));
            }
            // 0x2c combines 0x20, 0x8 and the redo change bit 0x4; redo follows the same alpha
            // rule as undo.
            if ((dirtyFlags & 0x2cL) != 0) {

                    // read VmRedo
                    vmRedo = (editNoteStates != null) ? editNoteStates.redo : null;
                    updateRegistration(2, vmRedo);


                    if (vmRedo != null) {
                        // read VmRedo.get()
                        vmRedoGet = vmRedo.get();
                    }


                    // unbox VmRedo.get(), null reads as false
                    vmRedoGetJavaLangObjectNull = safeUnbox(vmRedoGet);
                if((dirtyFlags & 0x2cL) != 0) {
                    if(vmRedoGetJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read VmRedo.get() ? 1.0f : 0.3f
                    redoAlphaJavaLangObjectNullBooleanFloat0OFLOAT1 = ((vmRedoGetJavaLangObjectNull) ? (1.0f) : (0.3f));
            }
        }
        // Example: after only setEditNoteStates the flags are 0x8. That value hits all three state
        // masks but not 0x20, so the alphas and text update while the listeners stay as they were.
        if ((dirtyFlags & 0x2cL) != 0) {

            // View.setAlpha exists only from API 11, hence the check.
            if (getBuildSdkInt() >= 11) {
                this.contentRedo.setAlpha(redoAlphaJavaLangObjectNullBooleanFloat0OFLOAT1);
            }
        }
        // Listeners are set only on a full pass. They depend on neither the states nor the
        // handler, because onClickAction reads mHandler when a click arrives.
        if ((dirtyFlags & 0x20L) != 0) {

                this.contentRedo.setOnClickListener(mCallback3);
                this.contentUndo.setOnClickListener(mCallback2);
                this.detailTopTime.setOnClickListener(mCallback6);
                this.editDate.setOnClickListener(mCallback7);
                this.exitEdit.setOnClickListener(mCallback1);
                this.moreAction.setOnClickListener(mCallback5);
                this.pinAction.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.contentUndo.setAlpha(undoAlphaJavaLangObjectNullBooleanFloat0OFLOAT1);
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // A null date, whether from a missing states object, a missing state or a null value,
            // is passed to setText unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailTopTime, vmShowDateGetJavaLangObjectNull);
        }
        // Stubs not yet inflated have no binding and are skipped; inflated ones are bound in the
        // same pass as this layout.
        if (viewStubClipboard.getBinding() != null) {
            executeBindingsOn(viewStubClipboard.getBinding());
        }
        if (vsCategoryLayout.getBinding() != null) {
            executeBindingsOn(vsCategoryLayout.getBinding());
        }
        if (vsFabEdit.getBinding() != null) {
            executeBindingsOn(vsFabEdit.getBinding());
        }
        if (vsFontSelectedLayout.getBinding() != null) {
            executeBindingsOn(vsFontSelectedLayout.getBinding());
        }
        if (vsFontSelectedLayoutColor.getBinding() != null) {
            executeBindingsOn(vsFontSelectedLayoutColor.getBinding());
        }
        if (vsFontSelectedLayoutFont.getBinding() != null) {
            executeBindingsOn(vsFontSelectedLayoutFont.getBinding());
        }
        if (vsInputView.getBinding() != null) {
            executeBindingsOn(vsInputView.getBinding());
        }
        if (vsMoreFunction.getBinding() != null) {
            executeBindingsOn(vsMoreFunction.getBinding());
        }
        if (vsMoreFunctionPop.getBinding() != null) {
            executeBindingsOn(vsMoreFunctionPop.getBinding());
        }
        if (vsPopBg.getBinding() != null) {
            executeBindingsOn(vsPopBg.getBinding());
        }
        if (vsSavingText.getBinding() != null) {
            executeBindingsOn(vsSavingText.getBinding());
        }
        if (vsSearch.getBinding() != null) {
            executeBindingsOn(vsSearch.getBinding());
        }
        if (vsTagLayout.getBinding() != null) {
            executeBindingsOn(vsTagLayout.getBinding());
        }
    }

    /**
     * Reads mHandler once and drops the click if it is null. Source ids map as follows: 1 exitEdit
     * to saveNote, 2 contentUndo to undo, 3 contentRedo to redo, 4 pinAction to onFinishClick, 5
     * moreAction to showMoreMenu, and 6 detailTopTime and 7 editDate to doNothing. Any other id
     * does nothing.
     */
    @Override
    public final void onClickAction(int sourceId , android.view.View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.galtetix.notelist.ui.page.EditNoteFragment.ToolbarActions handler = this.mHandler;



        handlerJavaLangObjectNull = (handler) != (null);
        switch (sourceId) {
        case 1: {
        if (handlerJavaLangObjectNull) {


            handler.saveNote();
        }
            break;
        }
        case 2: {
        if (handlerJavaLangObjectNull) {


            handler.undo();
        }
            break;
        }
        case 3: {
        if (handlerJavaLangObjectNull) {


            handler.redo();
        }
            break;
        }
        case 4: {
        if (handlerJavaLangObjectNull) {


            handler.onFinishClick(callbackArg_0);
        }
            break;
        }
        case 5: {
        if (handlerJavaLangObjectNull) {


            handler.showMoreMenu(callbackArg_0);
        }
            break;
        }
        case 6: {
        if (handlerJavaLangObjectNull) {


            handler.doNothing();
        }
            break;
        }
        case 7: {
        if (handlerJavaLangObjectNull) {


            handler.doNothing();
        }
            break;
        }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmShowDate
        flag 1 (0x2L): vmUndo
        flag 2 (0x4L): vmRedo
        flag 3 (0x8L): editNoteStates
        flag 4 (0x10L): click
        flag 5 (0x20L): null
        flag 6 (0x40L): vmRedo.get() ? 1.0f : 0.3f
        flag 7 (0x80L): vmRedo.get() ? 1.0f : 0.3f
        flag 8 (0x100L): vmUndo.get() ? 1.0f : 0.3f
        flag 9 (0x200L): vmUndo.get() ? 1.0f : 0.3f
    flag mapping end*/
}
