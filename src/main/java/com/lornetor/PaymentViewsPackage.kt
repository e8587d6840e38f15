/*
 * Hands React Native this library's payment views, as one view manager for each.
 */
package com.lornetor

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.BaseViewManager
import com.lornetor.digitalwalletbutton.DigitalWalletButtonManager
import com.lornetor.paymentcardcvvview.PaymentCardCvvViewManager
import com.lornetor.paymentcarddetailsform.PaymentCardDetailsFormManager
import com.lornetor.paymentcarddetailsview.PaymentCardDetailsViewManager

/**
 * What React Native calls to take this library's payment views.
 */
class PaymentViewsPackage : ReactPackage {
  /**
   * Builds new manager instances on each call; none of them receives the context here.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<BaseViewManager<*, *>> {
    return listOf(
      DigitalWalletButtonManager(),
      PaymentCardDetailsViewManager(),
      PaymentCardDetailsFormManager(),
      PaymentCardCvvViewManager()
    )
  }
}
