/*
 * Shows the splash layout for three seconds and then routes by the user name saved in shared
 * preferences. An empty name, which is also the default when none is stored, opens HomeActivity,
 * and any other name opens VideoLectureCourseActivity. The splash finishes after starting the next
 * screen, so back does not return to it.
 */
package org.evlelix.girisvideolecture;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.evlelix.girisvideolecture.utils.Config;

public class SplashActivity extends AppCompatActivity {


    String userName,clearAll;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sharedPreferences = getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        // Read once here, before the delay, so the route is fixed by the value stored at creation
        // time.
        userName = sharedPreferences.getString(Config.USER_NAME, "");

        ImageView imageViewSplash = findViewById(R.id.imageViewSplash);

        // Posting to the image view runs the switch on the main thread after 3000 ms.
        imageViewSplash.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(userName!=null) {

                    Intent intent;

                    // Example: nothing saved yields "" and leads to HomeActivity, while a saved
                    // name leads to VideoLectureCourseActivity.
                    if (userName.equals("")) {
                        intent = new Intent(SplashActivity.this, HomeActivity.class);
                    } else {
                        intent = new Intent(SplashActivity.this, VideoLectureCourseActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        }, 3000);
    }
}
