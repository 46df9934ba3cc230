/*
 * Holds one DidServiceImpl, built when the class loads and returned on every call.
 */
package com.rallanex.did.factory;

import com.rallanex.did.service.DidService;
import com.rallanex.did.service.impl.DidServiceImpl;

public class ServiceFactory {

    private static final DidService didService = new DidServiceImpl();

    public static DidService getDidService() {
        return didService;
    }
}
