<?xml version="1.0" encoding="UTF-8"?>
<!-- Report stylesheet of the XSL renderer: an HTML page for a single review (root
     CodeCheckConfiguration) or a multi review (root Review). The renderer puts Chart.js where the
     INSERT_CHART.JS comment stands. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="yes"/>

	<xsl:template match="/CodeCheckConfiguration">
		<html>
			<head>
				<title>Code Review <xsl:value-of select="properties/packageName"/></title>
				<xsl:call-template name="style"/>
			</head>
			<body>
				<xsl:comment>INSERT_CHART.JS</xsl:comment>
				<h1>Code Review: <xsl:value-of select="properties/packageName"/></h1>
				<p>Date: <xsl:value-of select="properties/date"/></p>
				<p>Status: <xsl:call-template name="status"><xsl:with-param name="rag" select="@ragStatus"/></xsl:call-template></p>
				<xsl:apply-templates select="Summary"/>
				<xsl:for-each select="checks/check[not(@enabled='false')]">
					<h2><xsl:value-of select="@id"/>: <xsl:value-of select="name"/></h2>
					<table>
						<tr><th>Test</th><th>Service</th><th>Value</th><th>Result</th></tr>
						<xsl:for-each select="results/Report/test">
							<tr class="rag{@ragStatus}">
								<td><xsl:value-of select="@checkId"/></td>
								<td><xsl:value-of select="service"/></td>
								<td><xsl:value-of select="value"/></td>
								<td><xsl:call-template name="status"><xsl:with-param name="rag" select="@ragStatus"/></xsl:call-template></td>
							</tr>
						</xsl:for-each>
					</table>
				</xsl:for-each>
				<xsl:apply-templates select="sensors"/>
			</body>
		</html>
	</xsl:template>

	<xsl:template match="/Review">
		<html>
			<head>
				<title>Code Review of <xsl:value-of select="count(Package)"/> packages</title>
				<xsl:call-template name="style"/>
			</head>
			<body>
				<xsl:comment>INSERT_CHART.JS</xsl:comment>
				<h1>Code Review of <xsl:value-of select="count(Package)"/> packages</h1>
				<p>Status: <xsl:call-template name="status"><xsl:with-param name="rag" select="Summary/ragStatus"/></xsl:call-template></p>
				<xsl:apply-templates select="Summary"/>
				<h2>Packages</h2>
				<table>
					<tr><th>Package</th><th>Status</th><th>Total</th><th>Pass</th><th>Warn</th><th>Fail</th><th>Pass %</th></tr>
					<xsl:for-each select="Package">
						<tr class="rag{CodeCheckConfiguration/@ragStatus}">
							<td><xsl:value-of select="@name"/></td>
							<td><xsl:call-template name="status"><xsl:with-param name="rag" select="CodeCheckConfiguration/@ragStatus"/></xsl:call-template></td>
							<td><xsl:value-of select="CodeCheckConfiguration/Summary/total"/></td>
							<td><xsl:value-of select="CodeCheckConfiguration/Summary/pass"/></td>
							<td><xsl:value-of select="CodeCheckConfiguration/Summary/warn"/></td>
							<td><xsl:value-of select="CodeCheckConfiguration/Summary/fail"/></td>
							<td><xsl:value-of select="CodeCheckConfiguration/Summary/passPercent"/></td>
						</tr>
					</xsl:for-each>
				</table>
				<xsl:for-each select="MulticheckSummary">
					<h2><xsl:value-of select="@id"/>: <xsl:value-of select="description"/></h2>
					<table>
						<tr><th>Result</th><th>Message</th></tr>
						<xsl:for-each select="multiCheckResults">
							<tr class="{@type}"><td><xsl:value-of select="@type"/></td><td><xsl:value-of select="message"/></td></tr>
						</xsl:for-each>
					</table>
				</xsl:for-each>
				<xsl:apply-templates select="sensors"/>
			</body>
		</html>
	</xsl:template>

	<!-- Counts and percentages, and a pie of the pass, warn and fail counts. -->
	<xsl:template match="Summary">
		<table>
			<tr><th>Total</th><th>Pass</th><th>Warn</th><th>Fail</th><xsl:if test="../properties"><th>Pass %</th><th>Warn %</th><th>Fail %</th><th>Time (ms)</th></xsl:if></tr>
			<tr>
				<td><xsl:value-of select="total"/></td>
				<td><xsl:value-of select="pass"/></td>
				<td><xsl:value-of select="warn"/></td>
				<td><xsl:value-of select="fail"/></td>
				<!-- Only a single review sets the percentages and the time. -->
				<xsl:if test="../properties">
					<td><xsl:value-of select="passPercent"/></td>
					<td><xsl:value-of select="warnPercent"/></td>
					<td><xsl:value-of select="failPercent"/></td>
					<td><xsl:value-of select="executeTime"/></td>
				</xsl:if>
			</tr>
		</table>
		<canvas id="summaryPie" width="300" height="300"></canvas>
		<script>
			new Chart(document.getElementById('summaryPie'), {
				type: 'pie',
				data: {
					labels: ['Pass', 'Warn', 'Fail'],
					datasets: [{
						data: [<xsl:value-of select="pass"/>, <xsl:value-of select="warn"/>, <xsl:value-of select="fail"/>],
						backgroundColor: ['#4caf50', '#ffc107', '#f44336']
					}]
				},
				options: { responsive: false, animation: false }
			});
		</script>
	</xsl:template>

	<xsl:template match="sensors">
		<h2>Sensors</h2>
		<table>
			<tr><th>Sensor</th><th>Item</th><th>Name</th><th>Value</th></tr>
			<xsl:for-each select="sensor">
				<xsl:variable name="sensorName" select="definition/@sensorName"/>
				<xsl:for-each select="results">
					<tr><td><xsl:value-of select="$sensorName"/></td><td><xsl:value-of select="@item"/></td><td><xsl:value-of select="@name"/></td><td><xsl:value-of select="@value"/></td></tr>
				</xsl:for-each>
				<xsl:for-each select="resultsGroup/results">
					<tr><td><xsl:value-of select="$sensorName"/> / <xsl:value-of select="../@name"/></td><td><xsl:value-of select="@item"/></td><td><xsl:value-of select="@name"/></td><td><xsl:value-of select="@value"/></td></tr>
				</xsl:for-each>
			</xsl:for-each>
		</table>
	</xsl:template>

	<xsl:template name="status">
		<xsl:param name="rag"/>
		<xsl:choose>
			<xsl:when test="$rag = 1">PASSED</xsl:when>
			<xsl:when test="$rag = 0">WARNING</xsl:when>
			<xsl:otherwise>FAILED</xsl:otherwise>
		</xsl:choose>
	</xsl:template>

	<xsl:template name="style">
		<style>
			body { font-family: sans-serif; }
			table { border-collapse: collapse; margin-bottom: 1em; }
			th, td { border: 1px solid #999; padding: 2px 6px; text-align: left; }
			.rag1, .pass { background: #e8f5e9; }
			.rag0, .warn { background: #fff8e1; }
			.rag-1, .fail { background: #ffebee; }
		</style>
	</xsl:template>
</xsl:stylesheet>
