/*
 * Two callbacks: one reports that no popup is needed, the other delivers popup data.
 */
package com.sysaro.xianmai.busineseDialog;

import com.sysaro.xianmai.bean.BusinessDialogData;

public interface BusinessDialogInterface {
    void onNotPopUp();
    void onPopUp(BusinessDialogData data);
}
