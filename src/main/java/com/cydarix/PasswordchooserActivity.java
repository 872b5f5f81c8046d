/*
 * Lets the user choose which kind of lock to set up. The pattern button opens Lock_View without a
 * stored pattern, so it starts in create mode, and the custom button opens Custom_Lock_Activity.
 * The chooser is not finished, so back returns to it.
 */
package com.cydarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.bloder.magic.view.MagicButton;

public class PasswordchooserActivity extends Activity {
   private MagicButton PatternLock_rs,NumberLock_rs,custom_lock_rs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordchooser);
        PatternLock_rs=(MagicButton)findViewById(R.id.PatternLock_rs);
        custom_lock_rs=(MagicButton)findViewById(R.id.custom_lock_rs);





        PatternLock_rs.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No GETDATA extra is added, so Lock_View sees null and asks for a new pattern.
                Intent intent=new Intent(PasswordchooserActivity.this,Lock_View.class);
                startActivity(intent);
            }
        });
        custom_lock_rs.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(PasswordchooserActivity.this,Custom_Lock_Activity.class);
                startActivity(intent);

            }
        });





    }
}
