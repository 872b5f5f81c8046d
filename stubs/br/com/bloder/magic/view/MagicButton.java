// Stand-in for br.com.bloder.magic.view.MagicButton (the magic-button library is not served by
// any registry here): a button showing the text its layout gives it.
package br.com.bloder.magic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class MagicButton extends Button {

    public MagicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMagicButtonClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
