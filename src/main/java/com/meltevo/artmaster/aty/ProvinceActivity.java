/*
 * Lists the provinces from the provinces string array. Tapping one saves it in preferences under
 * "province", returns it to the caller in the extra of the same name with RESULT_OK, and closes
 * the list.
 */
package com.meltevo.artmaster.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltevo.artmaster.R;
import com.meltevo.base.utils.PreferencesUtils;

/**
 * 选择省份，结果放在 extra "province" 中返回
 */
public class ProvinceActivity extends ActivityFrameIOS {

    private ListView lv_province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_province);
        SetTopTitle(getString(R.string.label_select_province));
        SetTopBackHint(getString(R.string.session));
        InitView();
    }

    private void InitView() {
        lv_province = (ListView) findViewById(R.id.lv_province);
        lv_province.setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_item_province, R.id.tv_province,
                getResources().getStringArray(R.array.provinces)));
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is an ArrayAdapter over those strings, so getItemAtPosition returns
                // the province text of the tapped row.
                String province = (String) parent.getItemAtPosition(position);
                // Also written to preferences, so the choice outlives this result and can be read
                // later without the returned Intent.
                PreferencesUtils.putString(GetContext(), "province", province);
                Intent _Intent = new Intent();
                _Intent.putExtra("province", province);
                setResult(RESULT_OK, _Intent);
                finish();
            }
        });
    }
}
