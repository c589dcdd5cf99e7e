/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.garsazo.puzzle_f2p;

import android.app.Application;

public class PuzzleApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
