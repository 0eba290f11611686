// Stand-in for Splunk's Android RUM agent (com.splunk.rum, served by no registry): the members the
// older generation calls. Workflows and events go to the OpenTelemetry API as spans, which record
// nothing unless an OpenTelemetry SDK is installed; HTTP calls are made by the client itself.
package com.splunk.rum;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.Tracer;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class SplunkRum {
    private static final SplunkRum INSTANCE = new SplunkRum();

    private SplunkRum() {
    }

    public static SplunkRum getInstance() {
        return INSTANCE;
    }

    private Tracer tracer() {
        return GlobalOpenTelemetry.getTracer("SplunkRum");
    }

    public Call.Factory createRumOkHttpCallFactory(OkHttpClient client) {
        return client;
    }

    public Span startWorkflow(String workflowName) {
        return tracer().spanBuilder(workflowName).setAttribute("workflow.name", workflowName).startSpan();
    }

    public void addRumEvent(String name, Attributes attributes) {
        tracer().spanBuilder(name).setAllAttributes(attributes).startSpan().end();
    }
}
