// Stand-in for an outside WMS server, for the example and the tests; not part of the library jar.
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for an outside WMS server: answers GetMap with an image of WIDTH x HEIGHT drawn from
 * the request itself, a graticule every few degrees over BBOX in SRS (EPSG:4326 or a spherical
 * mercator code) on a tint made from the LAYERS name. FORMAT picks PNG or JPEG, and TRANSPARENT
 * leaves a PNG's background clear.
 */
public class WmsStandIn extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final double R = 6378137;

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String[] bbox = param(req, "BBOX").split(",");
		int w = Integer.parseInt(param(req, "WIDTH")), h = Integer.parseInt(param(req, "HEIGHT"));
		boolean degrees = param(req, "SRS").equals("EPSG:4326");
		String format = param(req, "FORMAT").contains("jpeg") ? "jpeg" : "png";
		boolean clear = format.equals("png") && param(req, "TRANSPARENT").equalsIgnoreCase("true");
		double left = Double.parseDouble(bbox[0]), bottom = Double.parseDouble(bbox[1]);
		double right = Double.parseDouble(bbox[2]), top = Double.parseDouble(bbox[3]);

		double[] lon = new double[w + 1], lat = new double[h + 1];
		for (int x = 0; x <= w; x++) {
			double v = left + (right - left) * x / w;
			lon[x] = degrees ? v : Math.toDegrees(v / R);
		}
		for (int y = 0; y <= h; y++) {
			double v = top - (top - bottom) * y / h;
			lat[y] = degrees ? v : Math.toDegrees(Math.atan(Math.sinh(v / R)));
		}
		double span = Math.abs(lon[w] - lon[0]);
		double step = span > 90 ? 30 : span > 20 ? 10 : span > 5 ? 2 : span > 1 ? 0.5 : 0.1;

		BufferedImage img = new BufferedImage(w, h, clear ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		int tint = 0xffa0a0a0 + (param(req, "LAYERS").hashCode() & 0x3f3f3f);
		int line = tint - 0x707070;
		for (int y = 0; y < h; y++) {
			boolean row = Math.floor(lat[y] / step) != Math.floor(lat[y + 1] / step);
			for (int x = 0; x < w; x++) {
				boolean col = Math.floor(lon[x] / step) != Math.floor(lon[x + 1] / step);
				img.setRGB(x, y, row || col ? line : clear ? 0 : tint);
			}
		}
		resp.setContentType("image/" + format);
		ImageIO.write(img, format, resp.getOutputStream());
	}

	/** WMS parameter names are case-insensitive; a missing one is empty. */
	private static String param(HttpServletRequest req, String name) {
		for (String key : req.getParameterMap().keySet())
			if (key.equalsIgnoreCase(name))
				return req.getParameter(key);
		return "";
	}
}
