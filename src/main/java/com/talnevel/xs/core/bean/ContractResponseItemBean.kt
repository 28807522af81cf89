/*
 * Holds one contract item's ids, template name and file URL; every field is a mutable nullable
 * string defaulting to null, so it can be built empty.
 */
package com.talnevel.xs.core.bean

data class ContractResponseItemBean(var contractTypeId: String? = null,
                                    var fileUrl: String? = null,
                                    var id: String? = null,
                                    var templateId: String? = null,
                                    var templateName: String? = null)
