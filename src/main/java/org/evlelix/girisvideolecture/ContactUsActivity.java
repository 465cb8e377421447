/*
 * Wires a single button that turns the latitude and longitude constants into a geo: URI and hands
 * it to whichever installed app resolves ACTION_VIEW for that URI; nothing else on the screen
 * changes at run time.
 */
package org.evlelix.girisvideolecture;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.evlelix.girisvideolecture.helper.Constants;

/**
 * Shows the institute's contact details and opens its place in a map app.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Button buttonShowOnMap = findViewById(R.id.buttonShowOnMap);
        buttonShowOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a latitude of 12.97 and a longitude of 77.59, the string reads
                // geo:12.97,77.59.
                Uri location = Uri.parse("geo:" + Constants.LATITUDE + "," + Constants.LONGITUDE);
                Intent intent = new Intent(Intent.ACTION_VIEW, location);
                startActivity(intent);
            }
        });
    }
}
