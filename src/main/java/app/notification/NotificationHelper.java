/*
 * Builds and posts a tappable notification whose target screen, PendingIntent request code and
 * notification id all come from notificationType. Type 2 opens BalanceBooksActivity, type 1 opens
 * MobileRechargeActivity, and any other value opens MainActivity. A non-null bitmap becomes a
 * big-picture expansion. Posting stops silently when POST_NOTIFICATIONS is not granted.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.utilitybill.MobileRechargeActivity;
import com.dornevia.digitalservices.fragments.BalanceBooksActivity;

import androidx.core.content.ContextCompat;

public abstract class NotificationHelper {

    public static void showNotification(
            Context context,
            String title,
            String body,
            Bitmap bitmap,
            int notificationType
    ) {
        Intent intent;
        switch(notificationType){
            case 2:
                intent = new Intent(context, BalanceBooksActivity.class);
                break;
            case 1:
                intent =  new Intent(context, MobileRechargeActivity.class);
                break;
            default:
                intent = new Intent(context, MainActivity.class);
        }
        // NEW_TASK lets an activity start from a non-activity context, and CLEAR_TASK wipes the
        // existing task so the target becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Using the type as request code keeps one PendingIntent per type. FLAG_UPDATE_CURRENT
        // refreshes its intent, and FLAG_IMMUTABLE is required for apps targeting Android 12 and
        // later.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notificationType,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // setDefaults(1) enables the default sound, setPriority(0) is the default priority, and
        // auto-cancel dismisses the notification when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,
                "umca_suvida_kendra_updates"
        )
                .setSmallIcon(R.drawable.ic_logo)
                .setDefaults(1)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(0)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setColor(Color.WHITE);

        if (bitmap != null)  {
            builder.setStyle(
                    new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)

            );
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The id equals notificationType, so a new notification of the same type replaces the
        // previous one instead of stacking.
        notificationManagerCompat.notify(notificationType, builder.build());
    }

}
