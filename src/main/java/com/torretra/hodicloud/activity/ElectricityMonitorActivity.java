/*
 * Hosts two tabs for one meter, a history curve and a parameter readout, as fragments swapped
 * inside one container by a radio group, and passes network results to them. onCreate loads the
 * meter record from the local database and opens the curve tab. requestHistoricalData starts a
 * history request, and onResponse parses each reply on the UI thread and hands it to the matching
 * fragment. The fragment references are shared state: they are set when a tab is first created, or
 * restored through onAttachFragment after recreation, and each result branch uses its fragment
 * without a null check.
 */
package com.torretra.hodicloud.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.LoadProfileDataData;
import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.vo.ReadData;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.fragments.ElectricityParameterFragment;
import com.torretra.hodicloud.fragments.HistoricalElectricCurveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用电监控
 */
public class ElectricityMonitorActivity extends MyBaseActivity {
  private static final String TAG = "ElectricityMonitorActivity";
  @Bind(R.id.rg_radioGroup) RadioGroup radioGroup;
  @Bind(R.id.rb_curve) RadioButton rbLeft;
  @Bind(R.id.tv_title) TextView tvTitle;

  private FragmentManager fragmentManager;
  private ElectricityParameterFragment electricityParameterFragment;
  private HistoricalElectricCurveFragment historicalElectricCurveFragment;
  private String meterId;

  private static final int PARAMETER = 0;
  private static final int CURVE = 1;
  /**
   * Both tabs are added to this one container and toggled with hide and show, so only one is
   * visible at a time.
   */
  private static final int FRAGMENT_CONTAINER = R.id.layout_content;
  private String terminalAddr;
  public String meterAddr;
  private Boolean meterOnNetwork;
  private int meterSeqNo;
  private MeterInfoData meterInfoData;
  /**
   * Starts at -1, but onCreate overwrites it with the record's distribution type before any tab
   * reads it.
   */
  private int meterDistribution = -1;
  /**
   * Public copy of the distribution type, set once in onCreate to the same value as
   * meterDistribution.
   */
  public int currentModeMeterType = 0;
  private int meterWirelessCommType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_electricity_monitor);
    ButterKnife.bind(this);

    meterId = getIntent().getStringExtra("meter_id");
    // The record is read with the key meter_id and used a few lines below without a null check, so
    // the id must name a meter present in the database.
    meterInfoData = DBManager.getInstance(this).getMeterInfoData(meterId);
    meterAddr = getIntent().getStringExtra("meter_addr");
    terminalAddr = getIntent().getStringExtra("meter_ternimal_addr");
    meterOnNetwork = getIntent().getBooleanExtra("meter_onnetwork", true);
    meterSeqNo = getIntent().getIntExtra("meter_seqNO", 0);
    meterDistribution = meterInfoData.getDistributionType();
    currentModeMeterType = meterDistribution;

    // initView runs before fragmentManager is assigned. This works only because initView checks
    // the curve button before it registers the change listener, so that check never calls
    // setTabSelection with a null manager.
    initView();
    fragmentManager = getFragmentManager();
    // The curve tab is always shown first, matching the button checked in initView. After
    // recreation, the restored curve fragment is shown instead of a second one being added.
    setTabSelection(CURVE);
  }

  // 重建后碎片由系统恢复，不经过setTabSelection，在此取回，不再另加一份
  @Override public void onAttachFragment(android.app.Fragment fragment) {
    super.onAttachFragment(fragment);
    if (fragment instanceof ElectricityParameterFragment) {
      electricityParameterFragment = (ElectricityParameterFragment) fragment;
    } else if (fragment instanceof HistoricalElectricCurveFragment) {
      historicalElectricCurveFragment = (HistoricalElectricCurveFragment) fragment;
    }
  }

  /**
   * The network callback may arrive off the UI thread, so handling runs on it. A result that fails
   * to parse, or that comes after the screen is destroyed (recreated on rotation, say), is dropped
   * silently.
   */
  @Override public void onResponse(final int requestId, final String result) {
    super.onResponse(requestId, result);
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (isDestroyed()) {
          return;
        }
        ResponseObject responseObject = null;
        try {
          responseObject = JSON.parseObject(result, ResponseObject.class);
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
        switch (requestId) {
          case Constant.REQUEST_HISTORICAL_DATA:
            // A nonzero code is ignored and the chart stays as it was.
            if (responseObject.getCode() == 0) {
              List<LoadProfileDataData> loadProfileDataDataList = responseObject.getList();
              // An empty list clears the chart and marks it as empty. A non-empty list first
              // clears the old lines before the new ones are set, so results never pile up.
              if (loadProfileDataDataList.size() == 0) {
                historicalElectricCurveFragment.lineChartClear();
                historicalElectricCurveFragment.setIsDataSizeEmpty(true);
                return;
              }
              historicalElectricCurveFragment.lineChartClear();
              historicalElectricCurveFragment.setIsDataSizeEmpty(false);
              historicalElectricCurveFragment.setLineData(loadProfileDataDataList);
            }
            break;
          // Each entry whose Status is 0 adds one reading, taken from the first Data item of its
          // first DataList entry; other entries are skipped. For example, three entries with
          // statuses 0, 1 and 0 give a list of two readings.
          case 5000:
            if (responseObject.getCode() == 0) {
              List<ReadData> readDataList = new ArrayList<>();
              JSONArray jsonArray = JSON.parseArray(responseObject.getListJson());
              for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject map = jsonArray.getJSONObject(i);
                if (map.getInteger("Status") == 0) {
                  JSONArray temp = (JSONArray) map.get("DataList");
                  JSONArray jsonArrayTemp = temp.getJSONObject(0).getJSONArray("Data");
                  ReadData timeRead = new ReadData();
                  timeRead.setUnit(jsonArrayTemp.getJSONObject(0).getString("Unit"));
                  timeRead.setName(jsonArrayTemp.getJSONObject(0).getString("Name"));
                  timeRead.setValue(jsonArrayTemp.getJSONObject(0).getString("Value"));
                  readDataList.add(timeRead);
                }
              }

              // This reference is null until the parameter tab has been opened at least once.
              electricityParameterFragment.setData(readDataList);
            }
            break;
          default:
            break;
        }
      }
    });
  }

  private void initView() {
    tvTitle.setText(getString(R.string.electricity_monitor));
    rbLeft.setChecked(true);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.rb_curve:
            setTabSelection(CURVE);
            break;
          case R.id.rb_parameter:
            setTabSelection(PARAMETER);
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * Hides whichever fragments exist, so that after the caller adds or shows one, only the selected
   * tab is visible.
   */
  private void hideFragments(FragmentTransaction transaction) {
    if (electricityParameterFragment != null) {
      transaction.hide(electricityParameterFragment);
    }
    if (historicalElectricCurveFragment != null) {
      transaction.hide(historicalElectricCurveFragment);
    }
  }

  /**
   * Fragments are created on first selection and afterwards only shown or hidden, so each keeps
   * its state and views across tab switches.
   */
  private void setTabSelection(int position) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideFragments(transaction);
    switch (position) {
      case PARAMETER:
        if (electricityParameterFragment == null) {
          electricityParameterFragment = new ElectricityParameterFragment();
          Bundle bundleMeterAddr = new Bundle();
          // The parameter fragment gets the distribution type under dis and the whole meter
          // record, which is why MeterInfoData has to be Serializable for putSerializable.
          bundleMeterAddr.putInt("dis", meterDistribution);
          bundleMeterAddr.putSerializable("meterInfoData", meterInfoData);
          electricityParameterFragment.setArguments(bundleMeterAddr);
          transaction.add(FRAGMENT_CONTAINER, electricityParameterFragment);
        } else {
          transaction.show(electricityParameterFragment);
        }
        break;
      case CURVE:
        if (historicalElectricCurveFragment == null) {
          historicalElectricCurveFragment = new HistoricalElectricCurveFragment();
          // Only an on-network meter gives the curve fragment arguments: HAS_DATA set to true and
          // the distribution type under singleMeter. An offline meter's fragment gets no arguments
          // at all.
          if (meterInfoData.getOnNetwork()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("HAS_DATA", true);
            bundle.putInt("singleMeter", meterDistribution);
            historicalElectricCurveFragment.setArguments(bundle);
          }
          transaction.add(FRAGMENT_CONTAINER, historicalElectricCurveFragment);
        } else {
          transaction.show(historicalElectricCurveFragment);
        }
        break;
      default:
        break;
    }
    // commit schedules the transaction instead of running it at once, so an added fragment is
    // attached only when the main thread runs it.
    transaction.commit();
  }

  /**
   * Both dates get six zeros appended, so a date string D is sent as D000000 for both the start
   * and the end bound. The reply arrives in onResponse under REQUEST_HISTORICAL_DATA.
   */
  public void requestHistoricalData(String fromDate, String toDate) {
    String beginDataTime = fromDate + "000000";
    String endDataTime = toDate + "000000";
    DBManager dbManager = DBManager.getInstance(this);
    // The meter address sent comes from the unit record looked up by meter id, not from the
    // meter_addr extra. A missing unit record makes the call below fail.
    UnitData unitData = dbManager.getUnitDataByMeterId(meterId);
    RequestFactory.getInstance(this).getLoadProfileDataSvc(Constant.REQUEST_HISTORICAL_DATA, Global.getRequestServerAddress())
        .GetByDataTime(unitData.getMeterAddr(), beginDataTime, endDataTime);
  }

  /**
   * The back arrow behaves exactly like the system back key.
   */
  @OnClick(R.id.iv_back) void onBack() {
    onBackPressed();
  }
}
