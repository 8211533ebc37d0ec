/*
 * Spring WS endpoint exception resolver that never resolves anything: every exception reaching it
 * is rethrown wrapped.
 */
package com.zalralia.fat.nfse.ws;

import org.springframework.ws.context.MessageContext;
import org.springframework.ws.server.EndpointExceptionResolver;

public class EndpointExceptionResolverValidateClient implements EndpointExceptionResolver {

    @Override
    public boolean resolveException(MessageContext messageContext, Object endpoint,
            Exception ex) {
        // Wrapping in RuntimeException lets checked exceptions escape too; the method never
        // returns true or false.
        throw new RuntimeException(ex);
    }
}
