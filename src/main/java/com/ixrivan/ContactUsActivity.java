/*
 * Inflates the contact screen and makes its back arrow do what the device back key does.
 */
package com.ixrivan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * The drawer's "Contact us" screen: its title bar and back arrow.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ImageView imageViewBack = findViewById(R.id.imageView_back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow calls onBackPressed, not finish, so it gets the same back handling as
                // the system key, such as popping fragments before closing this activity.
                onBackPressed();
            }
        });
    }
}
