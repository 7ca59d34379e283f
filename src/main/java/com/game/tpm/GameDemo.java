/*
 * Activity whose only work on creation is to inflate the game_demo layout as its content.
 */
package com.game.tpm;

import android.app.Activity;
import android.os.Bundle;

public class GameDemo extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_demo);
    }
}
