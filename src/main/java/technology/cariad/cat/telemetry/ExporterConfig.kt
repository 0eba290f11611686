package technology.cariad.cat.telemetry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

import technology.cariad.cat.telemetry.persistence.LogRecordPersistence
import technology.cariad.cat.telemetry.persistence.SpanPersistence

/**
 * Data class
 *
 * Contains the collaborators for an export configuration.
 *
 * @property logRecordPersistence The persistence of log records to be exported.
 * @property spanPersistence The persistence of spans to be exported.
 * @property exportPrerequisiteFlow Optional flow that informs about
 * whether the conditions for export are fulfilled. By default, the flow is [flowOf(true)], so by
 * default the prerequisite is met.
 */
data class ExporterConfig(
    val logRecordPersistence: LogRecordPersistence?,
    val spanPersistence: SpanPersistence?,
    val exportPrerequisiteFlow: Flow<Boolean> = flowOf(true)
)
