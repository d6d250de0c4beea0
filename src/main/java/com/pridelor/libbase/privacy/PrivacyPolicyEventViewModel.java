/*
 * An empty ViewModel with no state or behaviour of its own.
 */
package com.pridelor.libbase.privacy;

import androidx.lifecycle.ViewModel;

public class PrivacyPolicyEventViewModel extends ViewModel {

}
