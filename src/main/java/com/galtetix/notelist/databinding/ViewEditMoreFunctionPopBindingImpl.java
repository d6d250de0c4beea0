/*
 * Connects the more-functions popup to a toolbar click handler. Construction pulls nine views out
 * of the inflated layout, fills the base class fields, builds one listener per frame layout and
 * calls invalidateAll, whose flag makes the next executeBindings attach those listeners. A click
 * then lands in onClickAction, which reads whatever handler is current at that moment, so
 * setClickHandler can swap handlers without reattaching listeners. The dirty flags are a long bit
 * set guarded by synchronized(this) and shared by the setters, invalidateAll and executeBindings.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

/**
 * Binds four click areas to the click handler. Each ClickAdapter is built with a number that
 * matches a case in onClickAction, so every click goes through that one method.
 */
public class ViewEditMoreFunctionPopBindingImpl extends ViewEditMoreFunctionPopBinding implements ClickAdapter.OnClickAction {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout firstFrameLayout;

    @NonNull
    public final FrameLayout secondFrameLayout;

    @NonNull
    public final FrameLayout thirdFrameLayout;

    @NonNull
    public final FrameLayout fourthFrameLayout;
    @Nullable
    public final android.view.View.OnClickListener thirdClickListener;
    @Nullable
    public final android.view.View.OnClickListener fourthClickListener;
    @Nullable
    public final android.view.View.OnClickListener firstClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondClickListener;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots in the bindings array: slots 5 to 8 go to the four image views.
        // Slot 0 is the root and slots 1 to 4 are the frame layouts, which are not listed here.
        sViewsWithIds.put(R.id.iv_more_bullet, 5);
        sViewsWithIds.put(R.id.iv_more_number, 6);
        sViewsWithIds.put(R.id.iv_more_divider, 7);
        sViewsWithIds.put(R.id.iv_more_record, 8);
    }

    public ViewEditMoreFunctionPopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8, one per view this binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ViewEditMoreFunctionPopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable fields are watched. The image views are
        // passed as bullet, divider, number, record, so slot 5 is bullet, 7 divider, 6 number and
        // 8 record, matching the id map above.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            );
        // The view's tag is reset to null once the view is held in a field; the same is done for
        // each frame layout below.
        this.moreFunctionPop.setTag(null);
        this.firstFrameLayout = (android.widget.FrameLayout) bindings[1];
        this.firstFrameLayout.setTag(null);
        this.secondFrameLayout = (android.widget.FrameLayout) bindings[2];
        this.secondFrameLayout.setTag(null);
        this.thirdFrameLayout = (android.widget.FrameLayout) bindings[3];
        this.thirdFrameLayout.setTag(null);
        this.fourthFrameLayout = (android.widget.FrameLayout) bindings[4];
        this.fourthFrameLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.thirdClickListener = new ClickAdapter(this, 3);
        this.fourthClickListener = new ClickAdapter(this, 4);
        this.firstClickListener = new ClickAdapter(this, 1);
        this.secondClickListener = new ClickAdapter(this, 2);
        // The listeners must exist before this call, since the rebind it requests is what attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any bits set so far; 0x4 is the bit
                // executeBindings checks before attaching listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 from setClickHandler.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A variable of the wrong type for a matching id fails the cast, and ids other than these
        // two return false.
        if (BindingIds.noteStates == variableId) {
            setNoteStates((EditNoteFragment.EditNoteStates) variable);
        }
        else if (BindingIds.clickHandler == variableId) {
            setClickHandler((EditNoteFragment.ToolbarActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoteStates(@Nullable EditNoteFragment.EditNoteStates Vm) {
        // Only stores the value for getNoteStates; executeBindings reads no note state.
        this.mNoteStates = Vm;
    }
    @Override
    public void setClickHandler(@Nullable EditNoteFragment.ToolbarActions Click) {
        this.mClickHandler = Click;
        synchronized(this) {
            // Bit 0x2 marks the handler as changed, but executeBindings attaches listeners only on
            // bit 0x4. A new handler still takes effect because onClickAction reads mClickHandler
            // on every click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running during this
            // pass sets bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x4, so all four listeners are attached.
        // A later pass with only 0x2 set leaves them as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstFrameLayout.setOnClickListener(this.firstClickListener);
            this.secondFrameLayout.setOnClickListener(this.secondClickListener);
            this.thirdFrameLayout.setOnClickListener(this.thirdClickListener);
            this.fourthFrameLayout.setOnClickListener(this.fourthClickListener);
        }
    }

    @Override
    public final void onClickAction(int sourceId , View callbackArg_0) {
        // A sourceId outside 1 to 4 matches no case, and the click does nothing.
        switch(sourceId) {
            case 4: {
                // clickHandler
                EditNoteFragment.ToolbarActions clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                // The handler is copied to a local once, so the null check and the call see the
                // same reference; with no handler set the click is ignored.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.applyStyleTwelve();
                }
                break;
            }
            case 3: {
                // clickHandler
                EditNoteFragment.ToolbarActions clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.applyStyleFifteen();
                }
                break;
            }
            case 1: {
                // clickHandler
                EditNoteFragment.ToolbarActions clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.applyStyleTwo();
                }
                break;
            }
            case 2: {
                // clickHandler
                EditNoteFragment.ToolbarActions clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.applyStyleThree();
                }
                break;
            }
        }
    }
}
