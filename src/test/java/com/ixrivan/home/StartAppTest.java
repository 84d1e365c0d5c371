package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ixrivan.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its users meet it (the launcher's intent, the stand-in back end running),
 * prints the visible texts of the first screen and writes its picture to target/home-screen.png.
 * README: mvn -B -q test -Dtest=StartAppTest -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends HomeScreenTestBase {

    @Test
    public void startTheApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixrivan");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        idleFor(1500);   // the lookup lists arrive and their progress dialogs close

        View root = home.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        for (TextView t : findAll(root, TextView.class)) {
            if (t.isShown() && t.getText().toString().trim().length() > 0) texts.add(t.getText().toString());
        }
        System.out.println("[app] first screen: " + String.join(" | ", texts));
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] picture: " + file.getAbsolutePath());
        assertTrue(texts.contains("Login"));
    }
}
