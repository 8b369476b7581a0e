/*
 * A no-op BusinessDialogInterface whose two callbacks have empty bodies.
 */
package com.sysaro.xianmai.busineseDialog;

import com.sysaro.xianmai.bean.BusinessDialogData;

public class BusinessDialogEventSubscriber implements BusinessDialogInterface {
    @Override
    public void onPopUp(BusinessDialogData data) {

    }

    @Override
    public void onNotPopUp() {

    }
}
