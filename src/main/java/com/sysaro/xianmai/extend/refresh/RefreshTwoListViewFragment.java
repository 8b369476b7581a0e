/*
 * Drives a two-way pull-to-refresh list. A pull down or pull up on the RefreshTwoListView found in
 * the host activity posts message 0 or 3 to the handler, which calls the setLoadData or
 * setLoadUpData hook. Later messages 1, 2, 4, 5 or 6 finish the gesture, may show an error toast,
 * and release the busy flag. The view reference and the busy flag live in static fields of Refresh
 * rather than on the instance, chosen by the ActivityName string through the get/set switches, so
 * fragments with the same name share one slot. setRefreshData must run after attach and before any
 * of those switches, because they call equals on ActivityName.
 */
package com.sysaro.xianmai.extend.refresh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.RefreshTwoListView;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Refresh;

public class RefreshTwoListViewFragment extends BaseOfFragment
{
    /**
     * Host activity captured in onAttach; the handler uses it to look up the list view and as the
     * toast context.
     */
    public FragmentActivity main;
    /**
     * Key that selects the Refresh static slot; only setRefreshData sets it.
     */
    String ActivityName;

    /**
     * Created with no Looper argument, so messages are handled on the thread that constructs this
     * fragment. Cases 0 and 3 start a load and the others end one; each ending path clears the
     * busy flag and then calls setFree.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                switch (msg.what)
                {
                    // Pull-down start: re-finds the view if setFree cleared the static slot, then
                    // hands off to the subclass hook.
                    case 0:
                        if (getRefresh()==null)setRefresh((RefreshTwoListView) main.findViewById(R.id.refreshTwoList_view));
                        setLoadData();

                        break;
                    case 1:
                        setState(false);

                        if (getRefresh()!=null) getRefresh().finishRefreshing(true);
                        setFree();
                        break;
                    // Pull-down failure. The sender puts the text under the key Message; a missing
                    // key shows the text null because of the string concatenation.
                    case 2:
                        Bundle bundle22 = msg.getData();
                        Hint.showToast(main,bundle22.get("Message")+"",Toast.LENGTH_SHORT);
                        setState(false);

                        if (getRefresh()!=null) getRefresh().finishRefreshing(false);
                        setFree();
                        break;

                    // Pull-up start, mirroring case 0 with the up hook.
                    case 3:
                        if (getRefresh()==null)setRefresh((RefreshTwoListView) main.findViewById(R.id.refreshTwoList_view));
                        setLoadUpData();
                        break;
                    // Pull-up endings 4, 5 and 6 differ only in the two flags passed to
                    // finishUpRefreshing: (true,true), (false,true) and (true,false).
                    case 4:
                        setState(false);

                        if (getRefresh()!=null) getRefresh().finishUpRefreshing(true,true);
                        setFree();
                        break;
                    case 5:
                        Bundle bundle0 = msg.getData();
                        Hint.showToast(main,bundle0.get("Message")+"",Toast.LENGTH_SHORT);
                        setState(false);
                        if (getRefresh()!=null) getRefresh().finishUpRefreshing(false,true);
                        setFree();
                        break;
                    case 6:
                        setState(false);

                        if (getRefresh()!=null) getRefresh().finishUpRefreshing(true,false);
                        setFree();
                        break;
                }
            }
            catch (Exception e)
            {
                // An exception while handling ends both directions as failed, so a throwing hook
                // or view call does not leave the busy flag set and block the next pull.
                setState(false);

                if (getRefresh()!=null)
                {
                    getRefresh().finishRefreshing(false);
                    getRefresh().finishUpRefreshing(false,true);
                }

                Log.i("Master",e.toString());
                setFree();
            }
        }
    };

    @Override
    public void onAttach(Activity activity)
    {
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Looks the view up by id in the host activity, so that layout must already be inflated there.
     * If the id is absent, the view is null and no listeners are attached.
     */
    public void setRefreshData(String Name)
    {
        ActivityName=Name;
        setRefresh((RefreshTwoListView) main.findViewById(R.id.refreshTwoList_view));

        if (getRefresh()!=null)
        {
            //下拉刷新事件监听，调用下拉刷新方法
            getRefresh().setOnRefreshListener(new RefreshTwoListView.PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    // Busy check: a pull while a load is in flight is ignored. The flag stays true
                    // until message 1, 2, 4, 5 or 6 or the catch path clears it.
                    if (!getState())
                    {
                        // Set before posting so that another gesture arriving before the handler
                        // runs is rejected.
                        setState(true);
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                }
            },0);

            getRefresh().setOnRefreshUpListener(new RefreshTwoListView.PullToRefreshUpListener() {
                @Override
                public void onRefresh() {
                    // Same guard for pull-up. Both directions share one flag, so a pull-up is
                    // ignored while a pull-down is loading.
                    if (!getState())
                    {
                        setState(true);
                        Message message = new Message();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                }
            },0);
        }
    }


    /**
     * Drops the view reference of each listed Refresh slot whose busy flag is false. Slots with a
     * running load keep theirs so that the load's completion can still reach the view. Cases 0 and
     * 3 re-find the view after it has been cleared. The list includes slots that the name switches
     * here never write.
     */
    public void setFree()
    {
        if (!Refresh.underwayState) Refresh.underway=null;
        if (!Refresh.allTaskState) Refresh.allTask=null;
        if (!Refresh.checkPendingState) Refresh.checkPending=null;
        if (!Refresh.succeedState) Refresh.succeed=null;
        if (!Refresh.allRechargeRecordState) Refresh.allRechargeRecord=null;
        if (!Refresh.havePaidState) Refresh.havePaid=null;
        if (!Refresh.notPaidState) Refresh.notPaid=null;
        if (!Refresh.allWhthdrawalRecordState) Refresh.allWhthdrawalRecord=null;
        if (!Refresh.WithdrawalSuccessState) Refresh.WithdrawalSuccess=null;
        if (!Refresh.isVerificationState) Refresh.isVerification=null;
        if (!Refresh.withdrawalOfFailureState) Refresh.withdrawalOfFailure=null;
        if (!Refresh.singleState) Refresh.single=null;
        if (!Refresh.recordCategoryLeagueState) Refresh.recordCategoryLeague=null;
        if (!Refresh.recordSingleLeagueState) Refresh.recordSingleLeague=null;
        if (!Refresh.recommendRecordState) Refresh.recommendRecord=null;
        if (!Refresh.allOrderFormState) Refresh.allOrderForm=null;
        if (!Refresh.obligationOrderFormState) Refresh.obligationOrderForm=null;
        if (!Refresh.dropShippingOrderFormState) Refresh.dropShippingOrderForm=null;
        if (!Refresh.waitReceivingOrderFormState) Refresh.waitReceivingOrderForm=null;
        if (!Refresh.closeOrderFormState) Refresh.closeOrderForm=null;
        if (!Refresh.finishOrderFormState) Refresh.finishOrderForm=null;
        if (!Refresh.salesReturnOrderFormState) Refresh.salesReturnOrderForm=null;
        if (!Refresh.friendRecordCategoryLeagueState) Refresh.friendRecordCategoryLeague=null;
        if (!Refresh.friendRecordSingleLeagueState) Refresh.friendRecordSingleLeague=null;

    }

    /**
     * Maps ActivityName to one of eight static slots; for example, HavePaid writes
     * Refresh.havePaid. Any other name is ignored, so getRefresh then returns null and the
     * handler's null checks skip the view calls.
     */
    public void setRefresh(RefreshTwoListView refresh)
    {
        if (ActivityName.equals("AllRechargeRecord"))
        {
            Refresh.allRechargeRecord=refresh;
        }
        else if (ActivityName.equals("HavePaid"))
        {
            Refresh.havePaid=refresh;
        }
        else if (ActivityName.equals("NotPaid"))
        {
            Refresh.notPaid=refresh;
        }
        else if (ActivityName.equals("AllWhthdrawalRecord"))
        {
            Refresh.allWhthdrawalRecord=refresh;
        }
        else if (ActivityName.equals("WithdrawalSuccess"))
        {
            Refresh.WithdrawalSuccess=refresh;
        }
        else if (ActivityName.equals("IsVerification"))
        {
            Refresh.isVerification=refresh;
        }
        else if (ActivityName.equals("WithdrawalOfFailure"))
        {
            Refresh.withdrawalOfFailure=refresh;
        }
        else if (ActivityName.equals("RecommendRecord"))
        {
            Refresh.recommendRecord=refresh;
        }
    }

    /**
     * Same name mapping as setRefresh; an unknown name gives null.
     */
    public RefreshTwoListView getRefresh()
    {
        if (ActivityName.equals("AllRechargeRecord"))
        {
            return Refresh.allRechargeRecord;
        }
        else if (ActivityName.equals("HavePaid"))
        {
            return Refresh.havePaid;
        }
        else if (ActivityName.equals("NotPaid"))
        {
            return Refresh.notPaid;
        }
        else if (ActivityName.equals("AllWhthdrawalRecord"))
        {
            return Refresh.allWhthdrawalRecord;
        }
        else if (ActivityName.equals("WithdrawalSuccess"))
        {
            return Refresh.WithdrawalSuccess;
        }
        else if (ActivityName.equals("IsVerification"))
        {
            return Refresh.isVerification;
        }
        else if (ActivityName.equals("WithdrawalOfFailure"))
        {
            return Refresh.withdrawalOfFailure;
        }
        else if (ActivityName.equals("RecommendRecord"))
        {
            return Refresh.recommendRecord;
        }

        return null;
    }

    /**
     * Writes the busy flag of the slot named by ActivityName; an unknown name is ignored.
     */
    public void setState(Boolean state)
    {
        if (ActivityName.equals("AllRechargeRecord"))
        {
            Refresh.allRechargeRecordState=state;
        }
        else if (ActivityName.equals("HavePaid"))
        {
            Refresh.havePaidState=state;
        }
        else if (ActivityName.equals("NotPaid"))
        {
            Refresh.notPaidState=state;
        }
        else if (ActivityName.equals("AllWhthdrawalRecord"))
        {
            Refresh.allWhthdrawalRecordState=state;
        }
        else if (ActivityName.equals("WithdrawalSuccess"))
        {
            Refresh.WithdrawalSuccessState=state;
        }
        else if (ActivityName.equals("IsVerification"))
        {
            Refresh.isVerificationState=state;
        }
        else if (ActivityName.equals("WithdrawalOfFailure"))
        {
            Refresh.withdrawalOfFailureState=state;
        }
        else if (ActivityName.equals("RecommendRecord"))
        {
            Refresh.recommendRecordState=state;
        }
    }

    /**
     * An unknown name reports false, that is, not busy.
     */
    public Boolean getState()
    {
        if (ActivityName.equals("AllRechargeRecord"))
        {
            return Refresh.allRechargeRecordState;
        }
        else if (ActivityName.equals("HavePaid"))
        {
            return Refresh.havePaidState;
        }
        else if (ActivityName.equals("NotPaid"))
        {
            return Refresh.notPaidState;
        }
        else if (ActivityName.equals("AllWhthdrawalRecord"))
        {
            return Refresh.allWhthdrawalRecordState;
        }
        else if (ActivityName.equals("WithdrawalSuccess"))
        {
            return Refresh.WithdrawalSuccessState;
        }
        else if (ActivityName.equals("IsVerification"))
        {
            return Refresh.isVerificationState;
        }
        else if (ActivityName.equals("WithdrawalOfFailure"))
        {
            return Refresh.withdrawalOfFailureState;
        }
        else if (ActivityName.equals("RecommendRecord"))
        {
            return Refresh.recommendRecordState;
        }

        return false;
    }

    /**
     * Hook run for message 0 and empty here. A subclass overrides it to load data and then posts 1
     * or 2, since only those cases or an exception finish the pull-down.
     */
    public void setLoadData()
    {

    }

    /**
     * Hook run for message 3; the load it starts is finished by message 4, 5 or 6.
     */
    public void setLoadUpData()
    {

    }
}
