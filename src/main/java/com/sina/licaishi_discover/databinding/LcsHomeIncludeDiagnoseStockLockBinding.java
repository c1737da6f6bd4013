/*
 * Declares the binding type for the lcs_home_include_diagnose_stock_lock layout: public final
 * fields for each view that has an id, the @Bindable view-model reference, and static factories
 * that inflate or attach the layout. Every overload that takes no component fetches
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one. That overload
 * calls ViewDataBinding's inflateInternal or bind with this layout's resource id. A concrete
 * subclass supplies the views to the protected constructor and implements setVm.
 */
package com.sina.licaishi_discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel;

public abstract class LcsHomeIncludeDiagnoseStockLockBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setVm and read back by getVm; it is null until a view model is
     * set.
     */
    @Bindable
    protected LcsHomeViewModel mVm;
    @NonNull
    public final LinearLayout diagnoseRoot;

    @NonNull
    public final ImageView ivZhiliao;

    @NonNull
    public final ImageView ivZhiliao2;

    @NonNull
    public final ConstraintLayout layoutLock;

    @NonNull
    public final ConstraintLayout layoutUnlock;

    @NonNull
    public final LottieAnimationView lcsHomeLottieDiagnose;

    @NonNull
    public final LottieAnimationView lcsHomeLottieDiagnose2;

    @NonNull
    public final LinearLayout llClickDiagnose;

    @NonNull
    public final LinearLayout llClickDiagnose2;

    @NonNull
    public final RelativeLayout rlDiagnoseStock;

    @NonNull
    public final RelativeLayout rlDiagnoseStock2;

    @NonNull
    public final RecyclerView rvClickDiagnose;

    @NonNull
    public final TextView tvClickDiagnoseNum;

    @NonNull
    public final TextView tvDiagnose;

    @NonNull
    public final TextView tvDiagnose2;

    @NonNull
    public final TextView tvTotal;

    /**
     * Wraps a ViewStub, so the stubbed layout is absent from the view tree until the stub is
     * inflated. Its binding exists only after that point.
     */
    @NonNull
    public final ViewStubProxy vsDanmaku;

    @NonNull
    public final ViewStubProxy vsDanmaku2;

    /**
     * Receives views the subclass has already cast. _localFieldCount tells ViewDataBinding how
     * many observable fields this binding tracks. Each view field is assigned once here and cannot
     * be replaced later.
     */
    protected LcsHomeIncludeDiagnoseStockLockBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout diagnoseRoot,
        ImageView ivZhiliao, ImageView ivZhiliao2, ConstraintLayout layoutLock,
        ConstraintLayout layoutUnlock, LottieAnimationView lcsHomeLottieDiagnose,
        LottieAnimationView lcsHomeLottieDiagnose2, LinearLayout llClickDiagnose,
        LinearLayout llClickDiagnose2, RelativeLayout rlDiagnoseStock, RelativeLayout rlDiagnoseStock2,
        RecyclerView rvClickDiagnose, TextView tvClickDiagnoseNum, TextView tvDiagnose,
        TextView tvDiagnose2, TextView tvTotal, ViewStubProxy vsDanmaku,
        ViewStubProxy vsDanmaku2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diagnoseRoot = diagnoseRoot;
        this.ivZhiliao = ivZhiliao;
        this.ivZhiliao2 = ivZhiliao2;
        this.layoutLock = layoutLock;
        this.layoutUnlock = layoutUnlock;
        this.lcsHomeLottieDiagnose = lcsHomeLottieDiagnose;
        this.lcsHomeLottieDiagnose2 = lcsHomeLottieDiagnose2;
        this.llClickDiagnose = llClickDiagnose;
        this.llClickDiagnose2 = llClickDiagnose2;
        this.rlDiagnoseStock = rlDiagnoseStock;
        this.rlDiagnoseStock2 = rlDiagnoseStock2;
        this.rvClickDiagnose = rvClickDiagnose;
        this.tvClickDiagnoseNum = tvClickDiagnoseNum;
        this.tvDiagnose = tvDiagnose;
        this.tvDiagnose2 = tvDiagnose2;
        this.tvTotal = tvTotal;
        this.vsDanmaku = vsDanmaku;
        this.vsDanmaku2 = vsDanmaku2;
    }

    /**
     * Implemented by the concrete subclass; getVm returns whatever that implementation stored in
     * mVm.
     */
    public abstract void setVm(@Nullable LcsHomeViewModel Vm);

    @Nullable
    public LcsHomeViewModel getVm() {
        return mVm;
    }

    /**
     * Inflates with no parent and without attaching, so the returned root carries no layout params
     * from a container.
     */
    @NonNull
    public static LcsHomeIncludeDiagnoseStockLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated root is added to root. With false, root only supplies
     * the layout params.
     */
    @NonNull
    public static LcsHomeIncludeDiagnoseStockLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Variant that lets the caller pick the binding component instead of the default one.
     */
    @NonNull
    @Deprecated
    public static LcsHomeIncludeDiagnoseStockLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LcsHomeIncludeDiagnoseStockLockBinding>inflateInternal(inflater, R.layout.lcs_home_include_diagnose_stock_lock, root, attachToRoot, component);
    }

    /**
     * Same as the one-argument inflate, but with a caller-chosen component; it passes a null
     * parent and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static LcsHomeIncludeDiagnoseStockLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LcsHomeIncludeDiagnoseStockLockBinding>inflateInternal(inflater, R.layout.lcs_home_include_diagnose_stock_lock, null, false, component);
    }

    /**
     * For a view tree already inflated from this layout; it wraps the tree in a binding instead of
     * inflating a new one.
     */
    public static LcsHomeIncludeDiagnoseStockLockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LcsHomeIncludeDiagnoseStockLockBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind returns a ViewDataBinding, so the result is cast to this layout's type.
        return (LcsHomeIncludeDiagnoseStockLockBinding)bind(component, view, R.layout.lcs_home_include_diagnose_stock_lock);
    }
}
