/* olmaps.js

	Purpose:
		The client half of olmaps: OpenLayers 2 maps, layers and markers.
	Description:
		Lon and lat cross the boundary in degrees (EPSG:4326); the map
		itself is in EPSG:3857 (OLmaps.getProjectionId()).
		ZK inits children before their map, so each child is attached by
		whichever of the two inits comes last.
*/
zkOLmaps = {
	geo: new OpenLayers.Projection("EPSG:4326"),
	proj: new OpenLayers.Projection("EPSG:3857")
};
/* OpenLayers misses its own folder (for its theme and images) when the src of
	its script ends in ;jsessionid=...: tell it. */
OpenLayers._getScriptLocation = (function () {
	for (var s = document.getElementsByTagName("script"), j = s.length; j--;) {
		var m = /^(.*\/)OpenLayers\.js/.exec(s[j].getAttribute("src") || "");
		if (m) return function () {return m[1];};
	}
	return OpenLayers._getScriptLocation;
})();
zkWMSLayer = {};
zkImageLayer = {};
zkOLMarker = {};

/** Degrees to the map's projection. */
zkOLmaps.toMap = function (lon, lat) {
	return new OpenLayers.LonLat(lon, lat).transform(zkOLmaps.geo, zkOLmaps.proj);
};
/** A LonLat of the map's projection to degrees. */
zkOLmaps.toGeo = function (ll) {
	return ll.clone().transform(zkOLmaps.proj, zkOLmaps.geo);
};
/** "l,b,r,t" in projection prj (degrees if omitted) to bounds of the map's projection. */
zkOLmaps.bounds = function (val, prj) {
	return OpenLayers.Bounds.fromString(val).transform(
		prj ? new OpenLayers.Projection(prj) : zkOLmaps.geo, zkOLmaps.proj);
};
/** Sends cmd with data when the page listens, as the z. attribute flag (cmd if omitted) tells. */
zkOLmaps.send = function (cmp, cmd, data, flag) {
	flag = flag || cmd;
	if (zkau.asap(cmp, flag))
		zkau.send({uuid: cmp.id, cmd: cmd, data: data}, zkau.asapTimeout(cmp, flag));
};
/** Attaches a child (layer or marker) to map, once. */
zkOLmaps.attach = function (cmp, map) {
	if (!cmp._layer && !cmp._marker) zk.eval(cmp, "attach", null, map);
};
/** Called by a child's init: attaches it if its map is already built. */
zkOLmaps.child = function (cmp) {
	var p = $e(getZKAttr(cmp, "pid"));
	if (p && p._map) zkOLmaps.attach(cmp, p._map);
};
zkOLmaps.rmLayer = function (cmp) {
	var l = cmp._layer;
	cmp._layer = null;
	if (l && l.map) l.destroy();
};
/** Makes a child's layer anew with nm set to val: OpenLayers fixes that value
	when it makes a layer. */
zkOLmaps.rebuild = function (cmp, nm, val) {
	var map = cmp._layer.map, j = map.getLayerIndex(cmp._layer);
	setZKAttr(cmp, nm.substring(2), val);
	zkOLmaps.rmLayer(cmp);
	zkOLmaps.attach(cmp, map);
	map.setLayerIndex(cmp._layer, j);
	return true;
};

zkOLmaps.init = function (cmp) {
	var v = getZKAttr(cmp, "init").split(","),
		map = cmp._map = new OpenLayers.Map(cmp, {
			projection: zkOLmaps.proj, units: "m", numZoomLevels: 20,
			maxResolution: 156543.03390625,
			maxExtent: new OpenLayers.Bounds(-20037508.34, -20037508.34, 20037508.34, 20037508.34)
		});
	cmp._images = [];
	for (var n = cmp.firstChild; n; n = n.nextSibling)
		if (n.id && $type(n)) zkOLmaps.attach(n, map);
	if (map.baseLayer)
		map.setCenter(zkOLmaps.toMap(v[0], v[1]), parseInt(v[2]));
	cmp._zoom = map.getZoom();

	map.events.register("addlayer", null, function () {
		if (map._markers) map.setLayerIndex(map._markers, map.layers.length); //keep markers clickable
	});
	map.events.register("moveend", null, function () {
		var c = zkOLmaps.toGeo(map.getCenter()), z = map.getZoom(), d = [c.lon, c.lat];
		if (z != cmp._zoom) zkOLmaps.send(cmp, "onMapZoom", [z]);
		else zkOLmaps.send(cmp, "onMapMove", d);
		cmp._zoom = z;
		zkOLmaps.send(cmp, "onInfoChange", d);
	});
	function at(e) {
		var ll = zkOLmaps.toGeo(map.getLonLatFromPixel(e.xy));
		return [ll.lon, ll.lat];
	}
	new OpenLayers.Handler.Click({map: map}, {
		click: function (e) {
			zkOLmaps.send(cmp, "onMapClick", at(e));
		},
		dblclick: function (e) {
			zkOLmaps.send(cmp, "onMapDoubleClick", at(e));
		}
	}, {"double": true}).activate();
};
zkOLmaps.cleanup = function (cmp) {
	if (cmp._map) cmp._map.destroy();
	cmp._map = null;
};
zkOLmaps.setAttr = function (cmp, nm, val) {
	var map = cmp._map, v = val.split("@"), l;
	if (!map) return false;
	switch (nm) {
	case "z.center":
		v = val.split(",");
		map.setCenter(zkOLmaps.toMap(v[0], v[1]));
		return true;
	case "z.panTo":
		v = val.split(",");
		map.panTo(zkOLmaps.toMap(v[0], v[1]));
		return true;
	case "z.zoom":
		map.zoomTo(parseInt(val));
		return true;
	case "z.setbounds":
		map.zoomToExtent(zkOLmaps.bounds(val));
		return true;
	case "z.addimage":
		var s = v[3].split(",");
		l = new OpenLayers.Layer.Image(v[0], v[1],
			zkOLmaps.bounds(v[2], v[4] == "none" ? null : v[4]),
			new OpenLayers.Size(s[0], s[1]), {isBaseLayer: false, alwaysInRange: true});
		cmp._images.push(l);
		map.addLayer(l);
		return true;
	case "z.removeimglayers":
		while (cmp._images.length)
			if ((l = cmp._images.pop()).map) l.destroy();
		return true;
	case "z.addlayer":
		map.addLayer(new OpenLayers.Layer.WMS(v[1], v[0],
			{layers: v[1], transparent: true}, {isBaseLayer: false}));
		return true;
	case "z.removelayer":
		l = map.getLayersByName(val);
		for (var j = l.length; j--;) l[j].destroy();
		return true;
	case "z.addgeorsslayer":
		map.addLayer(new OpenLayers.Layer.GeoRSS(v[1], v[0],
			{projection: zkOLmaps.geo, useFeedTitle: false}));
		return true;
	case "z.updateSize":
		map.updateSize();
		return true;
	}
	return false;
};

zkWMSLayer.init = zkImageLayer.init = zkOLMarker.init = zkOLmaps.child;
zkWMSLayer.cleanup = zkImageLayer.cleanup = zkOLmaps.rmLayer;
zkWMSLayer.attach = function (cmp, map) {
	map.addLayer(cmp._layer = new OpenLayers.Layer.WMS(getZKAttr(cmp, "nam"),
		getZKAttr(cmp, "uri"), {
			layers: getZKAttr(cmp, "lrs"), format: getZKAttr(cmp, "fmt"),
			transparent: getZKAttr(cmp, "trnsp")
		}, {isBaseLayer: getZKAttr(cmp, "bl") == "true",
			singleTile: getZKAttr(cmp, "stl") == "true"}));
};
zkWMSLayer.setAttr = function (cmp, nm, val) {
	var l = cmp._layer,
		p = {"z.lrs": "layers", "z.fmt": "format", "z.trnsp": "transparent"}[nm];
	if (!l) return false;
	if (p) {
		var o = {};
		o[p] = val;
		l.mergeNewParams(o);
	} else if (nm == "z.uri") l.setUrl(val);
	else if (nm == "z.stl") zkOLmaps.rebuild(cmp, nm, val);
	else return false;
	return true;
};

zkImageLayer.attach = function (cmp, map) {
	var s = getZKAttr(cmp, "boxsize").split(",");
	map.addLayer(cmp._layer = new OpenLayers.Layer.Image(getZKAttr(cmp, "nam"),
		getZKAttr(cmp, "uri"), zkOLmaps.bounds(getZKAttr(cmp, "bounds")),
		new OpenLayers.Size(s[0], s[1]),
		{isBaseLayer: getZKAttr(cmp, "bl") == "true", alwaysInRange: true}));
};
zkImageLayer.setAttr = function (cmp, nm, val) {
	return !!cmp._layer && (nm == "z.uri" || nm == "z.bounds" || nm == "z.boxsize")
		&& zkOLmaps.rebuild(cmp, nm, val);
};

zkOLMarker.attach = function (cmp, map) {
	var ml = cmp._ml = map._markers;
	if (!ml) map.addLayer(ml = cmp._ml = map._markers = new OpenLayers.Layer.Markers("markers"));
	var m = cmp._marker = new OpenLayers.Marker(zkOLmaps.toMap(
		getZKAttr(cmp, "lon"), getZKAttr(cmp, "lat")));
	function on(type, cmd) {
		m.events.register(type, null, function (e) {
			zkOLmaps.send(cmp, cmd, [e.clientX, e.clientY]);
			OpenLayers.Event.stop(e);
		});
	}
	on("click", "onMarkerClick");
	on("dblclick", "onMarkerDoubleClick");
	ml.addMarker(m);
};
zkOLMarker.cleanup = function (cmp) {
	var m = cmp._marker;
	cmp._marker = null;
	if (!m) return;
	if (cmp._ml.map) cmp._ml.removeMarker(m);
	m.destroy();
};

zkVectorLayer = {
	/** WKT in degrees, read into and written from the map's projection. */
	wkt: new OpenLayers.Format.WKT({
		internalProjection: zkOLmaps.proj, externalProjection: zkOLmaps.geo})
};
zkVectorLayer.init = zkOLmaps.child;
zkVectorLayer.cleanup = zkOLmaps.rmLayer;
zkVectorLayer.attach = function (cmp, map) {
	var l = new OpenLayers.Layer.Vector(getZKAttr(cmp, "nam"),
		{isBaseLayer: getZKAttr(cmp, "bl") == "true"});
	l.events.on({
		featureadded: function (e) { //drawn by the user: features from the server come silent
			var f = e.feature;
			f.fid = f.fid || f.id;
			zkOLmaps.send(cmp, "onFeatureAdded", [f.fid, zkVectorLayer.wkt.write(f)], "onAdded");
		},
		afterfeaturemodified: function (e) {
			if (e.modified) zkOLmaps.send(cmp, "onFeatureModification", [e.feature.fid], "onModification");
		}
	});
	map.addLayer(cmp._layer = l);
	zkVectorLayer.setAttr(cmp, "z.toolbar", getZKAttr(cmp, "toolbar") || "false");
	zkVectorLayer.setAttr(cmp, "z.edCtl", getZKAttr(cmp, "edCtl") || "none");
};
zkVectorLayer.setAttr = function (cmp, nm, val) {
	var l = cmp._layer, map = l && l.map, v = val.split("&"), f;
	if (!map) return false;
	switch (nm) {
	case "z.feature":
		f = zkVectorLayer.wkt.read(v[1]);
		f.fid = v[0];
		if (v.length > 2)
			f.style = OpenLayers.Util.applyDefaults({fillColor: v[2], strokeColor: v[3],
				strokeWidth: v[4]}, OpenLayers.Feature.Vector.style["default"]);
		l.addFeatures([f], {silent: true});
		return true;
	case "z.rmfeature":
		if ((f = l.getFeatureByFid(val))) l.destroyFeatures([f]);
		return true;
	case "z.clear":
		l.destroyFeatures();
		return true;
	case "z.toolbar":
		cmp._bar = zkVectorLayer.off(cmp._bar);
		if (val == "true") map.addControl(cmp._bar = new OpenLayers.Control.EditingToolbar(l));
		return true;
	case "z.edCtl":
		zkVectorLayer.off(cmp._ctl);
		if ((cmp._ctl = zkVectorLayer.control(cmp, l, val))) {
			map.addControl(cmp._ctl);
			cmp._ctl.activate();
		}
		return true;
	}
	return false;
};
zkVectorLayer.off = function (ctl) {
	if (ctl) {
		ctl.deactivate();
		ctl.destroy();
	}
	return null;
};
/** The control of an edit mode, or null for none. */
zkVectorLayer.control = function (cmp, l, mode) {
	var C = OpenLayers.Control, H = OpenLayers.Handler;
	switch (mode) {
	case "point": return new C.DrawFeature(l, H.Point);
	case "path": return new C.DrawFeature(l, H.Path);
	case "polygon": return new C.DrawFeature(l, H.Polygon);
	case "select":
		return new C.SelectFeature(l, {onSelect: function (f) {
			zkOLmaps.send(cmp, "onFeatureSelect", [f.fid], "onSelect");
		}});
	case "delete":
		return new C.SelectFeature(l, {onSelect: function (f) {
			l.destroyFeatures([f]);
			zkOLmaps.send(cmp, "onFeatureDeleted", [f.fid], "onDelete");
		}});
	case "drag":
		return new C.DragFeature(l, {onComplete: function (f) {
			var c = f.geometry.getCentroid();
			c = zkOLmaps.toGeo(new OpenLayers.LonLat(c.x, c.y));
			zkOLmaps.send(cmp, "onFeatureDrag", [f.fid, c.lat, c.lon], "onDrag");
		}});
	case "modify": return new C.ModifyFeature(l);
	}
	return null;
};
