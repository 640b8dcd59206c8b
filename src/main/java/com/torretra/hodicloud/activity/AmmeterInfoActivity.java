/*
 * Shows the stored details of one meter, looked up in the local database by the id passed in the
 * launching intent, and closes when the back arrow is tapped. onCreate inflates the layout, binds
 * the views and sets the title, then fills the views through initData. processTag turns each
 * numeric code of the record into a localized label. onResume and onPause pair the base class's
 * begin and end tracking calls around the time the screen is visible.
 */
package com.torretra.hodicloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.database.DBManager;

/**
 * 电表信息界面
 */
public class AmmeterInfoActivity extends MyBaseActivity {
  private static final String TAG = "AmmeterInfoActivity";

  @Bind(R.id.tv_title) TextView tvTitle;
  @Bind(R.id.tv_ammeterNumber) TextView tvAmmeterNumber;
  @Bind(R.id.tv_ammeterAddress) TextView tvAmmeterAddress;
  @Bind(R.id.tv_ammeterType) TextView tvAmmeterType;
  @Bind(R.id.tv_useElectricityModel) TextView tvUseElectricityModel;
  @Bind(R.id.tv_billingType) TextView tvBillingType;
  @Bind(R.id.tv_useElectricityStatus) TextView tvUseElectricityStatus;
  @Bind(R.id.tv_creditLimit) TextView tvCreditLimit;
  @Bind(R.id.tv_matchElectricityMode) TextView tvMatchElectricityMode;
  @Bind(R.id.tv_communicationMode) TextView tvCommunicationMode;
  @Bind(R.id.tv_powerRatio) TextView tvPowerRatio;
  @Bind(R.id.tv_lastTimeOnline) TextView tvLastTimeOnline;
  @Bind(R.id.tv_lastTimeOffline) TextView tvLastTimeOffline;
  /**
   * Holds the last-online and last-offline rows, which are shown only for meters that are not on
   * the network.
   */
  @Bind(R.id.ll_ammeter_info_time) LinearLayout llTime;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ammeter_info);
    // Binding must follow setContentView, because the binder finds every view in the inflated
    // layout. It must also come before any of the fields are used.
    ButterKnife.bind(this);
    tvTitle.setText(getString(R.string.ammeter_info));
    initData();
  }

  private void initData() {
    DBManager dbManager = DBManager.getInstance(this);
    // The extra key here is "MeterId". A null or unknown id gives a null record, which is handled
    // just below.
    String meterId = getIntent().getStringExtra("MeterId");
    MeterInfoData data = dbManager.getMeterInfoData(meterId);
    // When no record is found, every view keeps its text from the layout and nothing is reported.
    if (data != null) {
      tvAmmeterNumber.setText(data.getMeterAddr());
      // Building name and unit number are joined with no separator, so "B2" and "301" show as
      // "B2301". String.format writes a null part as the text null.
      tvAmmeterAddress.setText(String.format("%s%s", data.getBuildingName(), data.getUnitNumber()));
      // The boolean on-network flag becomes 1 or 0 so it can use processTag's integer lookup.
      // Category 0 maps 1 to the network label and 0 to the offline label.
      tvAmmeterType.setText(processTag(0, data.getOnNetwork() ? 1 : 0));
      tvUseElectricityModel.setText(processTag(1, data.getElectricityProgram()));
      tvBillingType.setText(processTag(2, data.getPrepayType()));
      tvUseElectricityStatus.setText(processTag(3, data.getState()));
      // Credit limit, and the power ratio below it, are shown as plain numbers instead of going
      // through processTag, so category 4 is never requested.
      tvCreditLimit.setText(String.valueOf(data.getCredit()));
      tvMatchElectricityMode.setText(processTag(5, data.getDistributionType()));
      tvCommunicationMode.setText(processTag(6, data.getCommInterface()));
      tvPowerRatio.setText(String.valueOf(data.getCt()));
      // An on-network meter hides the time rows. An offline meter shows them, but both times are
      // set to empty text.
      if (data.getOnNetwork()) {
        llTime.setVisibility(View.GONE);
      } else {
        llTime.setVisibility(View.VISIBLE);
        tvLastTimeOnline.setText("");
        tvLastTimeOffline.setText("");
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // The begin call here and the end call in onPause are both keyed by the simple class name, so
    // they refer to the same page.
    mtaTarckBegin(this, AmmeterInfoActivity.class.getSimpleName());
  }

  @Override protected void onPause() {
    super.onPause();
    mtaTrackEnd(this, AmmeterInfoActivity.class.getSimpleName());
  }

  /**
   * The binder wires this method to the back arrow. finish closes the screen and returns to
   * whatever launched it.
   */
  @OnClick(R.id.iv_back) public void onClick() {
    finish();
  }

  // 按类别把数值转成显示文字：0 联网方式，1 用电模式，2 计费方式，3 用电状态，5 接线方式，6 通讯方式
  private String processTag(int type, int tag) {
    // Starts empty, so any category or code not listed below returns an empty string, which blanks
    // the view.
    String tagValue = "";
    switch (type) {
      case 0:
        switch (tag) {
          case 0:
            tagValue = getResources().getString(R.string.meter_info_meter_type_offline);
            break;
          case 1:
            tagValue = getResources().getString(R.string.meter_info_meter_type_network);
            break;
        }
        break;
      case 1:
        switch (tag) {
          case 0:
            tagValue = getResources().getString(R.string.meter_info_credit_type_saved);
            break;
          case 1:
            tagValue = getResources().getString(R.string.meter_info_credit_type_prepay);
            break;
          case 2:
            tagValue = getResources().getString(R.string.meter_info_credit_type_time);
            break;
          case 3:
            tagValue = getResources().getString(R.string.meter_info_credit_type_count);
            break;
          // Only category 1 has a default. Any code outside 0 to 3 gets a fixed literal label
          // instead of blank text.
          default:
            tagValue = "后付费";
            break;
        }
        break;
      case 2:
        switch (tag) {
          case 0:
            tagValue = getResources().getString(R.string.meter_info_fee_type_money);
            break;
          case 1:
            tagValue = getResources().getString(R.string.meter_info_fee_type_usage);
            break;
          case 2:
            tagValue = getResources().getString(R.string.meter_info_fee_type_non_prepay);
            break;
        }
        break;
      case 3:
        switch (tag) {
          case 0:
            tagValue = getResources().getString(R.string.meter_info_power_state_normal);
            break;
          case 1:
            tagValue = getResources().getString(R.string.meter_info_power_state_stop);
            break;
          case 2:
            tagValue = getResources().getString(R.string.meter_info_power_state_changed);
            break;
          case 3:
            tagValue = getResources().getString(R.string.meter_info_power_state_fault);
            break;
          case 4:
            tagValue = getResources().getString(R.string.meter_info_power_state_installing);
            break;
        }
        break;
      case 5:
        switch (tag) {
          case 0:
            tagValue = getResources().getString(R.string.meter_info_ele_type_single);
            break;
          case 1:
            tagValue = getResources().getString(R.string.meter_info_ele_type_34);
            break;
          case 2:
            tagValue = getResources().getString(R.string.meter_info_ele_type_33);
            break;
        }
        break;
      case 6:
        // The communication codes are single bits (1, 2, 4, 8, 16, 32) and must match exactly. A
        // value with several bits set, such as 6 (2 plus 4), matches no case and shows blank.
        switch (tag) {
          case 1:
            tagValue = getResources().getString(R.string.meter_info_wireless_comm_type_infrared);
            break;
          case 2:
            tagValue =
                getResources().getString(R.string.meter_info_wireless_comm_type_carrier_wave);
            break;
          case 4:
            tagValue = getResources().getString(R.string.meter_info_wireless_comm_type_485);
            break;
          case 8:
            tagValue = getResources().getString(R.string.meter_info_wireless_comm_type_bt);
            break;
          case 16:
            tagValue = getResources().getString(R.string.meter_info_wireless_comm_type_wifi);
            break;
          case 32:
            tagValue = getResources().getString(R.string.meter_info_wireless_comm_type_gprs);
            break;
        }
        break;
      default:
        break;
    }
    return tagValue;
  }
}
