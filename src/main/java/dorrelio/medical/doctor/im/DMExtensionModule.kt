/*
 * Adjusts the chat input's plugin panel. It takes the default plugins for the conversation type,
 * drops every FilePlugin, and appends a ServicePlugin last.
 */
package dorrelio.medical.doctor.im

import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.plugin.IPluginModule
import io.rong.imkit.widget.provider.FilePlugin
import io.rong.imlib.model.Conversation

class DMExtensionModule : DefaultExtensionModule() {

    override fun getPluginModules(conversationType: Conversation.ConversationType): MutableList<IPluginModule> {
        val modules = super.getPluginModules(conversationType)
        // A list iterator lets entries be removed during the loop without a
        // concurrent-modification error.
        val iterator = modules.listIterator()
        while (iterator.hasNext()) {
            when (iterator.next()) {
                is FilePlugin -> {
                    iterator.remove()
                }
            }
        }
        modules.add(ServicePlugin())
        return modules
    }
}
