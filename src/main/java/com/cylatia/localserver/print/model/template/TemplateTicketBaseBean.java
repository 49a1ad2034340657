/*
 * Empty serializable base type that the template ticket model extends.
 */
package com.cylatia.localserver.print.model.template;

import java.io.Serializable;

public class TemplateTicketBaseBean implements Serializable {

    private static final long serialVersionUID = 5591849554620402501L;


}
