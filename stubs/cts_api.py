#!/usr/bin/env python3
"""Stand-in for the CTS web API, which can't be had here.

Serves, from a JSON data file, the GET calls the app makes:
  /CTSApp/api/ExportGateIn/CTSAPPVersion, GetBranchName, GetLocation, GetLineCode
  /CTSApp/api/Login/GetUserDetails/{user}/{password}
Any other path is 404. Requests in absolute form (through an HTTP proxy setting) are taken too.

Usage: python3 stubs/cts_api.py [port] [data file]   (8099 and stubs/cts_api.json by default)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

LISTS = {
    "/CTSApp/api/ExportGateIn/CTSAPPVersion": "Version",
    "/CTSApp/api/ExportGateIn/GetBranchName": "BranchLocation",
    "/CTSApp/api/ExportGateIn/GetLocation": "Location",
    "/CTSApp/api/ExportGateIn/GetLineCode": "LineName",
}
LOGIN = "/CTSApp/api/Login/GetUserDetails/"


def answer(data, path):
    """The JSON answer for a path, or None when the API has no such call."""
    if path in LISTS:
        key = LISTS[path]
        return {key: data[key]}
    if path.startswith(LOGIN):
        parts = path[len(LOGIN):].split("/")
        if len(parts) != 2:
            return None
        user, password = (unquote(part) for part in parts)
        rows = [{k: v for k, v in u.items() if k != "Password"}
                for u in data["Users"] if u["UserName"] == user and u["Password"] == password]
        return {"LoginData": rows}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        body = answer(self.server.data, urlsplit(self.path).path)
        if body is None:
            self.send_error(404)
            return
        payload = json.dumps(body).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8099
    data_file = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "cts_api.json")
    with open(data_file, encoding="utf-8") as f:
        data = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.data = data
    print("CTS API stand-in on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
