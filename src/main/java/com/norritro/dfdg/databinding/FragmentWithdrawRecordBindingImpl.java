/*
 * Binds the withdraw-record fragment layout to a WithdrawViewModel and keeps one text view in step
 * with the model's record count. Setting the model, a change in the observed record-count
 * LiveData, or invalidateAll each set a bit in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits under the same lock, re-reads the LiveData, re-registers it
 * for observation and hands the unboxed count to InviteBindingAdapters.bindShowIfZero. The
 * constructor maps the root's views into a seven-slot array and passes them to the base binding,
 * with the toolbar include wrapped in its own binding.
 */
package com.norritro.dfdg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norritro.dfdg.R;

import app.invite.InviteBindingAdapters;

public class FragmentWithdrawRecordBindingImpl extends FragmentWithdrawRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Bit 0: record count changed, bit 1: model set, bit 2: full rebind.
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Indices 2 to 6 are the slots mapBindings fills for these ids; slots 0 and 1 hold the
        // root layout and the text view, the two views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);

        sViewsWithIds.put(R.id.status_space, 3);

        sViewsWithIds.put(R.id.refresh_layout, 4);

        sViewsWithIds.put(R.id.rv, 5);

        sViewsWithIds.put(R.id.empty_view, 6);
    }

    public FragmentWithdrawRecordBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Seven is the length of the bindings array: the five indices in the table above plus the
        // two tagged views in slots 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FragmentWithdrawRecordBindingImpl(DataBindingComponent bindingComponent,
                                              View root,
                                              Object[] bindings) {
        // The 1 declares one observed local field, the record-count LiveData registered as field 0
        // in executeBindings; the toolbar slot is null-checked, so when it is empty the base gets
        // null instead of an IncludePopModuleTypeBinding.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[6]
                , (bindings[2] != null) ? IncludePopModuleTypeBinding.bind((View) bindings[2]) : null
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.Space) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags on the two tagged views are cleared once the views are held, and setRootTag
        // then links the root view to this binding.
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Requests the first full rebind and replaces the all-bits starting value of mDirtyFlags
        // with 0x4.
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable com.norritro.dfdg.business.withdraw.WithdrawViewModel model) {
        this.model = model;
        // This is the same lock executeBindings uses to take and clear the flags, so a bit set
        // here is seen either by the pass in progress or by the next one.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of variable id 1, the same id setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because 0x4 alone makes executeBindings redo every
            // binding, which covers any earlier bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled; any other id returns false and leaves the model unchanged, and a
        // value of the wrong type fails the cast with ClassCastException.
        if (1 == variableId) {
            setModel((com.norritro.dfdg.business.withdraw.WithdrawViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the record-count LiveData registered in executeBindings; any
                // other local field reports no change.
                return onViewModelDataChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    public final boolean onViewModelDataChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Returning true after setting bit 0 tells the base binding that a rebind is
                    // needed; field ids other than 0 are ignored and return false.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a change arriving during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGetRecordCount0 = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelRecordCount = null;
        com.norritro.dfdg.business.withdraw.WithdrawViewModel viewModel = model;

        // Any of the three bits triggers a full re-read, because the only bound value depends on
        // both the model and its LiveData.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.recordCount
                    viewModelRecordCount = viewModel.getRecordCount();
                }
                // This runs even when the LiveData is null, so a replaced or removed model stops
                // being observed at field 0.
                updateLiveDataRegistration(0, viewModelRecordCount);


                // read ViewModel.recordCount.getValue()
                viewModelGetRecordCount0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRecordCount != null ? viewModelRecordCount.getValue() : null);
        }
        // Example: with no model set, the LiveData is null, the registration at field 0 is
        // cleared, and safeUnbox turns the missing value into 0, which is what bindShowIfZero then
        // receives.
        if ((dirtyFlags & 0x7L) != 0) {

            InviteBindingAdapters.bindShowIfZero(this.textView, viewModelGetRecordCount0);
        }
    }

}
