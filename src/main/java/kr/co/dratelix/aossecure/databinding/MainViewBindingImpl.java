/*
 * Binds a layout whose only mapped view is its root LinearLayout and keeps a word of dirty flags
 * for it. It accepts eight view models through typed setters and setVariable. The constructor maps
 * that single view, tags the root and calls invalidateAll, which sets a flag and requests a
 * rebind. executeBindings then only clears the flags, so no view is ever written. Setters,
 * setVariable and onFieldChange all funnel into dispatchMainEvent, which switches on a per-method
 * key XORed with values from D and VV. The typed setters only store the reference.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dratelix.aossecure.viewmodel.AuthViewModel;
import kr.co.dratelix.aossecure.viewmodel.CashIcViewModel;
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel;
import kr.co.dratelix.aossecure.viewmodel.EmvFullChipViewModel;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel;
import kr.co.dratelix.aossecure.viewmodel.NetworkCancelViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

/**
 * Extends CreditAuthBinding, whose view-model fields the dispatch cases below assign directly.
 */
public class MainViewBindingImpl extends CreditAuthBinding  {

        @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds = null;
        /**
         * Starts at -1 (every bit set), so hasPendingBindings already reports work before the
         * constructor's invalidateAll; each write here happens inside synchronized(this).
         */
        private long mDirtyFlags = -1L;
        // views
        @NonNull
        private final android.widget.LinearLayout mboundView0;

        /**
         * mapBindings scans root for 1 view with no included layouts and no id table, so the array
         * holds only index 0, the root that the private constructor reads.
         */
        public MainViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }
        private MainViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Zero local observable fields are registered, which agrees with the field-change case
            // never tracking anything.
            super(bindingComponent, root, 0
            );
            this.mboundView0 = (android.widget.LinearLayout) bindings[0];
            // Clearing the tag data binding used to locate this view leaves the root free for the
            // binding tag set on the next line.
            this.mboundView0.setTag(null);
            // Registers this binding on the root so framework lookups such as
            // DataBindingUtil.getBinding can find it from the view.
            setRootTag(root);
            // Schedules the first binding pass as the constructor's last step, after mboundView0
            // and the root tag are in place.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // 0x100 sets a single bit; any nonzero value keeps hasPendingBindings true
                    // until executeBindings resets the word to 0.
                    mDirtyFlags = 0x100L;
            }
            // Asks the framework to run executeBindings later; the flags must already be set, or
            // the pass would find nothing pending.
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
            // The result is unboxed from Boolean, so a key that reaches no returning case gives
            // null and throws NullPointerException here.
            return (Boolean) dispatchMainEvent(341993, variableId, variable);
        }

        // Routes setters, field changes and variable assignment by key.
        private Object dispatchMainEvent(int id , Object...args){

            // The key is XORed with D.lij() and VV.jji, and the eight setter cases each store one
            // view model and then break to return null.
            switch (D.lij() ^ VV.jji ^ id){
                case (1166145209) : {
                    // Only the reference is stored: no dirty bit is set and no rebind is
                    // requested, so the layout does not react until something else triggers a
                    // pass.
                    this.networkCancelViewModel = (NetworkCancelViewModel) args[0];
                } break;
                case (1166145097) : {
                    this.kcpServerQueryViewModel = (KcpServerQueryViewModel) args[0];
                } break;
                case (1166145081) : {
                    this.authViewModel = (AuthViewModel) args[0];
                } break;
                case (1166145049) : {
                    this.cashIcViewModel = (CashIcViewModel) args[0];
                } break;
                case (1166145033) : {
                    this.creditCardPaymentViewModel = (CreditCardPaymentViewModel) args[0];
                } break;
                case (1166145145) : {
                    this.emvFullChipViewModel = (EmvFullChipViewModel) args[0];
                } break;
                case (1166145193) : {
                    this.sharedPreferenceViewModel = (SharedPreferenceViewModel) args[0];
                } break;
                case (1166145129) : {
                    this.icReaderSearchViewModel = (IcReaderSearchViewModel) args[0];
                } break;
                case (1166145113) : {
                    // args[0] is unboxed from Integer, so setVariable always supplies a non-null
                    // id through autoboxing.
                    int variableId = (java.lang.Integer) args[0];
                    java.lang.Object variable = (java.lang.Object) args[1];

                    // Each listed id calls the matching typed setter, which dispatches again with
                    // its own key; returning true tells the framework this layout accepts that
                    // variable.
                    switch (variableId){
                        case(1) : {
                            this.setAuthViewModel((kr.co.dratelix.aossecure.viewmodel.AuthViewModel) variable);
                        } return true;
                        case(23) : {
                            this.setSharedPreferenceViewModel((kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel) variable);
                        } return true;
                        case(16) : {
                            this.setKcpServerQueryViewModel((kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel) variable);
                        } return true;
                        case(19) : {
                            this.setNetworkCancelViewModel((kr.co.dratelix.aossecure.viewmodel.NetworkCancelViewModel) variable);
                        } return true;
                        case(10) : {
                            this.setEmvFullChipViewModel((kr.co.dratelix.aossecure.viewmodel.EmvFullChipViewModel) variable);
                        } return true;
                        case(13) : {
                            this.setIcReaderSearchViewModel((kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel) variable);
                        } return true;
                        case(5) : {
                            this.setCashIcViewModel((kr.co.dratelix.aossecure.viewmodel.CashIcViewModel) variable);
                        } return true;
                        case(7) : {
                            this.setCreditCardPaymentViewModel((kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel) variable);
                        } return true;
                    }

                    // Any id not listed returns false, the ViewDataBinding signal that the layout
                    // declares no such variable.
                    return false;
                }
                case (1166145065) : {
                    // All three arguments are read but none is used, and the case always returns
                    // false, so no observable change ever marks this binding dirty.
                    int localFieldId = (java.lang.Integer) args[0];
                    java.lang.Object object = (java.lang.Object) args[1];
                    int fieldId = (java.lang.Integer) args[2];

                    return false;
                }
            }
            // Null for an unmatched key, and also the result of every setter case, which the void
            // setters discard.
            return null;
        }

        @Override
        public void setNetworkCancelViewModel(@Nullable NetworkCancelViewModel NetworkCancelViewModel) {
            // Every setter below works the same way, passing its own key and the view model as
            // args[0] to the matching storing case.
            dispatchMainEvent(341769,NetworkCancelViewModel);
        }

        @Override
        public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
            dispatchMainEvent(341785,SharedPreferenceViewModel);
        }

        @Override
        public void setKcpServerQueryViewModel(@Nullable KcpServerQueryViewModel KcpServerQueryViewModel) {
            dispatchMainEvent(342009,KcpServerQueryViewModel);
        }

        @Override
        public void setAuthViewModel(@Nullable AuthViewModel AuthViewModel) {
            dispatchMainEvent(341897,AuthViewModel);
        }

        @Override
        public void setCreditCardPaymentViewModel(@Nullable CreditCardPaymentViewModel CreditCardPaymentViewModel) {
            dispatchMainEvent(341945,CreditCardPaymentViewModel);
        }

        @Override
        public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel IcReaderSearchViewModel) {
            dispatchMainEvent(341977,IcReaderSearchViewModel);
        }

        @Override
        public void setEmvFullChipViewModel(@Nullable EmvFullChipViewModel EmvFullChipViewModel) {
            dispatchMainEvent(341961,EmvFullChipViewModel);
        }

        @Override
        public void setCashIcViewModel(@Nullable CashIcViewModel CashIcViewModel) {
            dispatchMainEvent(341929,CashIcViewModel);
        }

        @Override
        protected boolean onFieldChange(int localFieldId , Object object , int fieldId ) {
           // Unboxed like setVariable: the dispatch must reach the field-change case, since any
           // other case yields null and throws NullPointerException.
           return (Boolean) dispatchMainEvent(341913,localFieldId,object,fieldId);
        }
        @Override
        protected void executeBindings() {
            synchronized(this) {
                // Clears every pending bit without touching mboundView0 or any stored view model,
                // so a requested rebind ends here with no view update.
                mDirtyFlags = 0;
            }
        }
}
