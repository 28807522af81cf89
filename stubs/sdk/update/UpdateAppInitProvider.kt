// Part of the stand-in for the update-dialog library (UpdateAppUtils, not served by any registry):
// the library gets its context through a ContentProvider of its own. This one, declared in the
// app's manifest as
//   <provider android:name="update.UpdateAppInitProvider"
//       android:authorities="com.zd.wfm.updateapp.init" android:exported="false" />
// starts when the process does and lets UpdateAppUtils follow the resumed activity, which hosts
// the update dialog. It serves no data.
package update

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class UpdateAppInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val application = context?.applicationContext as? Application ?: return false
        UpdateAppUtils.trackActivities(application)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
