package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's UnityPlayerActivity (the game engine, not rebuilt): the plain Activity that
 * the portrait splash starts when it ends.
 */
public class UnityPlayerActivity extends Activity {
}
