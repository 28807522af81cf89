// Stand-in for the update-dialog library's listener.UpdateCancelListener (UpdateAppUtils, not
// served by any registry): told when the user puts the update off.
package listener

interface UpdateCancelListener {
    fun cancel()
}
