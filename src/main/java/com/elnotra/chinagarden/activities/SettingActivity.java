/*
 * Lists settings that open web pages or an email chooser and shows the app version. List positions
 * follow the order of R.array.settings_menu: 0 is the home page, 1 the terms, 2 the privacy policy
 * and 3 the feedback email, and any later entry does nothing. The chooser is started with
 * MAIL_ACTION so onActivityResult can thank the user.
 */
package com.elnotra.chinagarden.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elnotra.chinagarden.Constant;
import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.utils.Global;

public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        if(Global.isGestureMode(this))
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.transparent));

        ListView settingsList = findViewById(R.id.SettingList);
        String[] menuItems = getResources().getStringArray(R.array.settings_menu);
        settingsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, menuItems));
        // position indexes settings_menu, so reordering that array changes which action each entry
        // runs.
        settingsList.setOnItemClickListener((parent, view, position, id) -> {
            switch (position){
                case 0:
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ChinaGardenURL));
                    startActivity(browserIntent);
                    break;
                case 1:
                    // Terms and privacy pages are paths appended to the base site URL.
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ChinaGardenURL + "/termsofservice.htm"));
                    startActivity(browserIntent);
                    break;
                case 2:
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ChinaGardenURL + "/privacypolicy.htm"));
                    startActivity(browserIntent);
                    break;
                case 3:
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/email");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@restaurant.example"});
                    // The subject carries the app version, the same value as the version label
                    // below.
                    i.putExtra(Intent.EXTRA_SUBJECT, "Restaurant App Android Feedback v"+ Global.VersionID);
                    i.putExtra(Intent.EXTRA_TEXT, "Hello,\n");
                    // The request code is handled in onActivityResult.
                    startActivityForResult(Intent.createChooser(i,"Send Email Feedback:"), Constant.MAIL_ACTION);
                    break;
            }
        });

        ((TextView) findViewById(R.id.version)).setText("version: "+Global.VersionID);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast shows for any result code, including when the chooser is dismissed.
        if (requestCode == Constant.MAIL_ACTION) {
            runOnUiThread(() -> Toast.makeText(this, "Thank you for your email consideration!", Toast.LENGTH_SHORT).show());
        }
    }
}
